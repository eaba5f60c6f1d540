package app.sensor

/** The significant-motion collector's sensor source (wireServices: `DependentFactory` 29, the facade's `sensorSource`). */
typealias TriggerSensorWrapper = SensorSource
