package di

/** A provider that holds one instance: the project's name for dagger.internal.InstanceFactory. */
typealias InstanceHolder<T> = dagger.internal.InstanceFactory<T>
