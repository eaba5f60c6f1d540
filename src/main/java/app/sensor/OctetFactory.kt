package app.sensor

/** The factory of eight inputs whose constructor picks the binding (kind 0 the heartbeat info, 2 the sensor-flow starter, as the initializer calls it; 1 in ServiceContainer.wireServices): the same class as [SensorFactory]. */
typealias OctetFactory = SensorFactory
