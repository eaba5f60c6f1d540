/*
 * Builds filter engine parameters from a recording configuration and an SDK settings map.
 */
package app.sensor

import app.engine.FilterEngineConfiguration

internal class FilterEngineConfigFactory : ConfigFactory {
    override fun create(
        recordingConfiguration: RecordingConfiguration,
        sdkConfiguration: Map<String, Any?>,
        isTemporary: Boolean,
    ): FilterEngineConfigParams {
        // A missing key or a non-String value yields an empty string, never null.
        val jsonConfig = sdkConfiguration["filterengine_config_json"] as? String ?: ""
        val filterEngineConfig =
            FilterEngineConfiguration(
                true,
                true,
                false,
                isTemporary,
                jsonConfig,
                -1,
            )
        // The second value is the inverse of javaSideFeSensorCollection.
        return FilterEngineConfigParams(filterEngineConfig, !recordingConfiguration.javaSideFeSensorCollection)
    }
}
