package app.sensor

/** The factory whose index picks the binding built from one provider: the same class as [ServiceFactory6]. */
typealias DependentFactory = ServiceFactory6
