package app.di2

/** The project's name for Dagger's internal provider type. */
typealias InstanceProvider<T> = dagger.internal.Provider<T>
