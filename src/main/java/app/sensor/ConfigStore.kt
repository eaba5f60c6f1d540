package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ExternalDiagnosticTarget
import com.dratetec.mobilesdk.drareria.internal.PipelineConfig

public class ConfigStore: CurrentConfigProvider, ChangeListener {

    private var config: EngineSettings? = null

    /**
     * Returns the value from the last onChange. Before any onChange, it logs an error and returns
     * DEFAULT_CONFIG, so it never returns null.
     */
    public override fun getConfig(): EngineSettings = config ?: run {
        SdkLogger.error(ConfigStore::class.java.simpleName, "Unexpected config read", emptyMap(), null)
        DEFAULT_CONFIG
    }

    public override fun onChange(config: EngineSettings) {
        this.config = config
    }

    private companion object {
        /**
         * Used only until the first onChange, with every feature flag off.
         */
        private val DEFAULT_CONFIG = EngineSettings(
            pipelineConfig = PipelineConfig.B,
            enabledAndroidRS = false,
            enableMicroMotionTrack = false,
            diagnosticTarget = ExternalDiagnosticTarget.Buffer,
            enableInputFeatureDebug = false,
            enabledSdkSensors = false,
            filterEngineVersion = -1,
        )
    }

}
