package app.sensor

/**
 * The collectors' configuration base stands under three names: the files that say SensorConfig or
 * Configuration2 mean [TupleConfiguration].
 */
typealias SensorConfig = TupleConfiguration

typealias Configuration2 = TupleConfiguration

/** The configured states' collector and processor sets hold the same configurations. */
typealias CollectorConfig = TupleConfiguration

typealias ProcessorConfig = TupleConfiguration
