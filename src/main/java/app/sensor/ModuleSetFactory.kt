package app.sensor

/** The factory of the sensor facade from its nine collectors: the same class as [ServiceFactory3]. */
typealias ModuleSetFactory = ServiceFactory3
