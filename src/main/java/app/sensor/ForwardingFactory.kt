package app.sensor

/** The factory whose index picks the binding built from one source: the same class as [ServiceFactory4]. */
typealias ForwardingFactory = ServiceFactory4
