package app.sensor

/** The factory whose id picks the binding built from one dependency: the same class as [ServiceFactory5]. */
typealias IndexedScopeFactory = ServiceFactory5
