package app.sensor

/** The factory whose kind picks the binding built from five providers (id first: 0 the phone-state monitor; id last: 4 the sensor-type emitter; no id: the model downloader), as app.di.ServiceProvider 2 casts it: the same class as [ServiceFactory7]. */
typealias GroupFactory = ServiceFactory7
