package common

/** The factory whose number picks a binding that needs no input: the same class as [app.sensor.ServiceFactory11]. */
typealias IndexedFactory = app.sensor.ServiceFactory11
