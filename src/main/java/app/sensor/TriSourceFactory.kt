package app.sensor

/** The factory of three inputs whose constructor picks the binding (the container's tick engine first: the filter-engine runner; a provider first: the NoLo cooldown state factory ConfigFactory2, the router's first input): the same class as [SwitchingProviderFactory]. */
typealias TriSourceFactory = SwitchingProviderFactory
