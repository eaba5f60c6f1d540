package app.sensor

/** The factory whose id picks the binding built from three providers (the initializer calls it without an id: its constructors pick 0, 3 and 4): the same class as [ServiceFactory8]. */
typealias TriInputFactory = ServiceFactory8
