package app.sensor

/** The factory whose number picks a binding that needs no input: the same class as [ServiceFactory11]. */
typealias StandaloneFactory = ServiceFactory11
