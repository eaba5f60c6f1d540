package app.di2

/** A Dagger provider of any object: the project's name for dagger.internal.Provider<*>. */
typealias DelegatingProvider = dagger.internal.Provider<*>
