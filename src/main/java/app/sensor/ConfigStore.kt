/*
 * Keeps the latest RecordingConfiguration pushed through onChange and serves it to readers. When
 * nothing is set, it falls back to a fixed default instead of failing.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ExternalDiagnosticTarget
import com.dratetec.mobilesdk.drareria.internal.PipelineConfig

public class ConfigStore: CurrentConfigProvider, ChangeListener {

    private var current: RecordingConfiguration? = null

    /**
     * A read before any onChange, or after onChange(null), logs an error and returns
     * DEFAULT_CONFIG instead of throwing, so callers always get a non-null configuration.
     */
    public override val config: RecordingConfiguration get() = current ?: run {
        SdkLogger.error(ConfigStore::class.java.simpleName, "Unexpected config read", emptyMap(), null)
        DEFAULT_CONFIG
    }

    public override fun onChange(value: RecordingConfiguration?) {
        // Holds no copy and does no validation: the next read returns exactly the value passed
        // here, including null.
        this.current = value
    }

    private companion object {
        private val DEFAULT_CONFIG = RecordingConfiguration(
            pipelineConfig = PipelineConfig.B,
            javaSideFeSensorCollection = false,
            useSensorFlow = false,
            externalDiagnosticTarget = ExternalDiagnosticTarget.Buffer,
            isAaos = false,
            highSamplingRateAvailable = false,
            accelerometerSamplingRate = -1,
        )
    }

}
