package app.factory

/** The provider whose id picks the binding built from four providers: the same class as [provider.SwitchingProvider]. */
typealias MultiDependencyFactory = provider.SwitchingProvider
