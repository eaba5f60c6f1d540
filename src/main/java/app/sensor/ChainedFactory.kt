package app.sensor

/** The factory whose index picks the binding built from one provider: the same class as [ServiceFactory9]. */
typealias ChainedFactory = ServiceFactory9
