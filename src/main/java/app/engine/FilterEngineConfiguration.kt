package app.engine

/**
 * The filter engine's session settings, which [app.sensor.FilterEngineConfigParams] carries to the
 * engine's `configureSession`. Written from its callers (`FilterConfigFactory` names the fields,
 * `FilterEngineConfigFactory` passes them in this order): four flags, the engine's JSON parameters
 * and a set size.
 */
data class FilterEngineConfiguration(
    val activityTracking: Boolean,
    val locationTracking: Boolean,
    val sleepTracking: Boolean,
    val impactDetection: Boolean,
    val rawParams: String,
    val testSetSize: Int,
)
