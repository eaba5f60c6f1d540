package app.sensor

/** The factory whose index picks the binding built from two providers: the same class as [ServiceFactory]. */
typealias CombiningFactory = ServiceFactory
