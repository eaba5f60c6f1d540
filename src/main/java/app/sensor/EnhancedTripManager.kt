package app.sensor

/** The recording controller's fifth input (`CombiningFactory` 15, `SensorStateHolder`): the foreground state source. */
typealias EnhancedTripManager = ForegroundStateSource
