package app.sensor

/** The last-location holder's interface, bound as [SensorConfigHolder] (`ComponentFactory2`). */
typealias LocationCache = SensorConfigHolder
