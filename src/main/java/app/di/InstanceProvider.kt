package app.di

/** The project's name for a Dagger factory. */
typealias InstanceProvider<T> = dagger.internal.Factory<T>
