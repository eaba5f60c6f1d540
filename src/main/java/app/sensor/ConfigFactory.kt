/*
 * Single-method contract building filter-engine parameters from recording configuration, tracking
 * parameters and a speed flag.
 */
package app.sensor

fun interface ConfigFactory {
    fun create(
        loggersConfig: RecordingConfiguration,
        trackingParams: Map<String, Any?>,
        enableSpeedThreshold: Boolean
    ): FilterEngineConfigParams
}
