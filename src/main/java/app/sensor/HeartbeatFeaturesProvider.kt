package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData

public class HeartbeatFeaturesProvider internal constructor(
    private val crashDetectionEnabler: EnabledFlowSource,
    private val etStateProvider: SensorMode,
    private val noLoStateProvider: CountProvider,
    private val jalsaVioAlertSetting: JalsaVioAlertSetting,

    ) : HeartbeatFeatureProvider {
    /**
     * Each call takes a fresh snapshot of every provider, so repeated calls can differ.
     */
    override val heartbeatFeatures: HeartbeatData.HeartbeatOnPhoneFeatures get() {
        // -1 while the hard brake setting is unknown
        val hardBrakesEnabled: Int = jalsaVioAlertSetting.enabledFlow().value
            ?.let { isEnabled -> if (isEnabled) 1 else 0 }
            ?: -1

        // Flags are encoded as ints: 1 means enabled and 0 disabled. Only jalsaVio also uses -1.
        return HeartbeatData.HeartbeatOnPhoneFeatures(
            crashDetection = if (crashDetectionEnabler.enabled.value) 1 else 0,
            etState = etStateProvider.mode,
            noLO = noLoStateProvider.getCount(),
            jalsaVio = hardBrakesEnabled,

            )
    }
}
