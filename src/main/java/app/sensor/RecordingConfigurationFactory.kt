/*
 * Combines the engine configuration, a remote key-value map and two caller flags into one
 * RecordingConfiguration. Missing or unparsable map values fall back to fixed defaults instead of
 * failing.
 */
package app.sensor

import app.convert.ValueConverters
import com.dratetec.mobilesdk.drareria.internal.PipelineConfig
import com.dratetec.mobilesdk.drareria.internal.ExternalDiagnosticTarget

/**
 * Builds the engine's [RecordingConfiguration] (`RecordingConfiguration.createConfig`, as
 * `DrareRiaController2` calls it): the engine mode's `Enabled` flag is taken as the AAOS flag, the
 * unified pipeline as the event-data diagnostics target and `B` as the tick one (assumed).
 */
internal object RecordingConfigurationFactory {

    fun createConfig(
        internalEngineConfiguration: EngineConfiguration,
        effectiveConfig: Map<String, Any?>,
        csvDumpMode: Boolean,
        sensorServiceCrateApis: Boolean,
    ): RecordingConfiguration {
        val androidFilterConfig = internalEngineConfiguration.drareRiaMode
        val pipelineType = parsePipelineType(effectiveConfig)

        // The expression reduces to csvDumpMode alone, because the second term is true only when
        // csvDumpMode already is; false gives false for either pipeline.
        val filterDuplicatedTuples = csvDumpMode || (pipelineType.isUnifiedMode() && csvDumpMode)
        // A missing or non-boolean "exp_java_sensor_collection" value yields false.
        val enableTrajectoryFilters = ValueConverters.toBooleanOrNull(effectiveConfig["exp_java_sensor_collection"])
                ?: false

        // The when has no else branch, so it compiles only while UNIFIED and B cover every
        // PipelineConfig value.
        val externalDiagnosticTarget = when (pipelineType) {
            PipelineConfig.UNIFIED -> ExternalDiagnosticTarget.EventData
            PipelineConfig.B -> ExternalDiagnosticTarget.Tick
        }

        // A missing or non-integer "accelerometer_sampling_rate" gives -1.
        val loggingSensitivity = ValueConverters.toIntOrNull(effectiveConfig["accelerometer_sampling_rate"])
                ?: -1

        val result = RecordingConfiguration(
                pipelineConfig = pipelineType,
                javaSideFeSensorCollection = enableTrajectoryFilters,
                useSensorFlow = filterDuplicatedTuples,
                externalDiagnosticTarget = externalDiagnosticTarget,
                isAaos = (androidFilterConfig as? drareria.RoadsideService.Enabled)?.enabled == true,
                highSamplingRateAvailable = sensorServiceCrateApis,
                accelerometerSamplingRate = loggingSensitivity,
        )
        return result
    }
}
