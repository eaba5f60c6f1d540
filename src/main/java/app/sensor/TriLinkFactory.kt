package app.sensor

/** The factory of three inputs whose constructor picks the binding (the context first: AppInfoProvider; a provider first: the NoLo moving state factory, the router's third input): the same class as [ContextProviderFactory]. */
typealias TriLinkFactory = ContextProviderFactory
