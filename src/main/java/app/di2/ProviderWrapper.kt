package app.di2

/**
 * Wraps a javax.inject provider as a Dagger provider, so it can be cached with DoubleCheck;
 * get() asks the wrapped provider each time.
 */
class ProviderWrapper<T>(private val delegate: javax.inject.Provider<T>) : dagger.internal.Provider<T> {
    override fun get(): T = delegate.get()
}
