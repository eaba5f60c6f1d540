package app.database

/** The engine database's provider (a Dagger provider) under the name the heartbeat manager takes it by. */
typealias DatabaseProvider = dagger.internal.Provider<*>
