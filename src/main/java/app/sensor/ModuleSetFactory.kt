package app.sensor

/** The factory of the sensor facade from its nine collectors: the same class as [SpyingSensorFacadeFactory]. */
typealias ModuleSetFactory = SpyingSensorFacadeFactory
