package common

/** The switching factory whose index picks the binding built from one source: the same class as [app.sensor.ServiceFactory4]. */
typealias IndexedSwitchingFactory = app.sensor.ServiceFactory4
