package app.sensor

import app.engine.FilterEngineConfiguration

/**
 * Builds the [FilterEngineConfigParams] for a recording from its [RecordingConfiguration] and the
 * SDK configuration.
 */
internal class FilterConfigFactory : ConfigFactory {
    /**
     * A non-string filterengine_config_json counts as missing. The fallback then depends on the
     * pipeline: unified mode gets impact_detection set to 0, and any other pipeline gets an empty
     * string.
     */
    override fun create(
        recordingConfiguration: RecordingConfiguration,
        sdkConfiguration: Map<String, Any?>,
        usePreallocatedBuffers: Boolean,
    ): FilterEngineConfigParams {
        // Falls back to a default when the SDK configuration has no filter engine config.
        val rawParamsJson =
            when (val raw = sdkConfiguration["filterengine_config_json"]) {
                is String -> raw

                else ->
                    null
            } ?: if (with(MetadataDecoder) { recordingConfiguration.pipelineConfig.isUnified() }) {
                """{"impact_detection" : 0}"""
            } else {
                ""
            }
        // impactDetection follows usePreallocatedBuffers, and engine sensor collection is on only
        // when Java-side collection is off.
        return FilterEngineConfigParams(
            filterEngineConfig =
                FilterEngineConfiguration(
                    activityTracking = true,
                    locationTracking = true,
                    sleepTracking = true,
                    impactDetection = usePreallocatedBuffers,
                    rawParams = rawParamsJson,
                    testSetSize = -1,
                ),
            enableSensorCollection = recordingConfiguration.javaSideFeSensorCollection.not(),
        )
    }
}
