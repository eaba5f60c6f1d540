package app.sensor

/** The session factory's name for the sensor flow factory ([SensorFlowFactory]). */
typealias SensorProvider = SensorFlowFactory
