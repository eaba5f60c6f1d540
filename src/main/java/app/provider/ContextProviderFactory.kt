package app.provider

/** The provider whose id picks the binding built from one instance: the same class as [di2.ServiceProvider]. */
internal typealias ContextProviderFactory = di2.ServiceProvider
