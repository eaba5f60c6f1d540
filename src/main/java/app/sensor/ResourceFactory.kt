package app.sensor

/** The factory whose id picks a service built from the context or the tick engine (ids 0, 2, 3, 4, 6 here, 1 in ServiceContainer.wireServices; ServiceContainer names it ContextProvider): the same class as [ContextProvider]. */
typealias ResourceFactory = ContextProvider
