package app.di2

/** A provider that holds one instance: the project's name for dagger.internal.InstanceFactory<*>. */
typealias InstanceHolder = dagger.internal.InstanceFactory<*>
