package app.sensor

/** The factory of the sensor facade from the collector set, the payload sink and nine factory instances: the same class as [ServiceBundleProvider]. */
typealias HandlerSetFactory = ServiceBundleProvider
