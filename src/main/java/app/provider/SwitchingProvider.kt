package app.provider

/** The provider whose id picks the binding built from four providers: the same class as [provider.SwitchingProvider]. */
typealias SwitchingProvider = provider.SwitchingProvider
