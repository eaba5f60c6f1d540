package app.sensor

import com.dratetec.mobilesdk.drareria.internal.EnginePipeline
import com.dratetec.mobilesdk.drareria.internal.ExternalDiagnosticTarget

internal object ConfigFactory3 {

    fun createConfig(
        internalEngineConfiguration: EngineConfiguration,
        effectiveConfig: Map<String, Any?>,
        csvDumpMode: Boolean,
        sensorServiceCrateApis: Boolean,
    ): EngineSettings {
        // Only the third component of the configuration is used.
        val (_, _, androidFilterConfig) = internalEngineConfiguration
        val pipelineType = effectiveConfig.parsePipelineType()

        // True exactly when csvDumpMode is true. The pipeline type cannot change the result.
        val filterDuplicatedTuples = csvDumpMode || (pipelineType.isUnifiedMode() && csvDumpMode)
        // A missing or non-boolean value disables sensor collection.
        val enableTrajectoryFilters = effectiveConfig["exp_java_sensor_collection"]
                .toBooleanOrNull() ?: false

        // This when has no else branch, so every EnginePipeline value needs a branch here.
        val externalDiagnosticTarget = when (pipelineType) {
            EnginePipeline.UNIFIED_EVENTDATA -> ExternalDiagnosticTarget.EventData
            EnginePipeline.UNIFIED_TICK -> ExternalDiagnosticTarget.Tick
        }

        // A missing or non-integer value yields -1.
        val loggingSensitivity = effectiveConfig["accelerometer_sampling_rate"]
                .toIntOrNull() ?: -1

        val result = EngineSettings(
                enginePipeline = pipelineType,
                initializeSensorCollection = enableTrajectoryFilters,
                filterDuplicatedTuples = filterDuplicatedTuples,
                externalDiagnostics = externalDiagnosticTarget,
                aaos = androidFilterConfig.AAOS,
                sourceFlowDump = sensorServiceCrateApis,
                loggingSensitivity = loggingSensitivity,
        )
        return result
    }
}
