package app.sensor

/** The factory whose mode picks the binding built from four providers (ids 0-5 here, 6 in ServiceContainer.wireServices): the same class as [LocationServiceProvider]. */
typealias QuaternaryFactory = LocationServiceProvider
