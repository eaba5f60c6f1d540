package app.sensor

/** The factory whose id picks the binding built from two providers: the same class as [ServiceFactory10]. */
internal typealias PairFactory = ServiceFactory10
