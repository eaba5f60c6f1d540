package app.sensor

/** The factory whose index picks the binding built from one instance (the context, the tick engine or the event source; ids 0, 2, 4-11 here, 3 in ServiceContainer.wireServices): the same class as [ServiceProviderFactory2]. */
typealias SourceFactory = ServiceProviderFactory2
