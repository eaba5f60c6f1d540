package di

/** A scoped (cached) binding: the project's name for Dagger's internal provider type. */
typealias ScopedProvider<T> = dagger.internal.Provider<T>
