package app.sensor

/** The factory whose id picks the binding built from two providers (ids 0, 2, 5, 6, 7, 9 here, the rest in ServiceContainer.wireServices): the same class as [ServiceFactory2]. */
typealias CoupledFactory = ServiceFactory2
