package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData

public class HeartbeatFeaturesProvider(
    private val crashDetectionEnabler: CrashDetectionEnabler,
    private val etStateProvider: ExtendedTripStateProvider,
    private val noLoStateProvider: NoLoStateProvider,
    private val jalsaVioAlertSetting: JalsaVioAlertSetting,

    ) : HeartbeatFeatureProvider {
    /**
     * Each call takes a fresh snapshot of every provider, so repeated calls can differ.
     */
    override fun getHeartbeatFeatures(): HeartbeatData.HeartbeatOnPhoneFeatures {
        // -1 while the hard brake setting is unknown
        val hardBrakesEnabled: Int = jalsaVioAlertSetting.isEnabled().value
            ?.let { isEnabled -> if (isEnabled) 1 else 0 }
            ?: -1

        // Flags are encoded as ints: 1 means enabled and 0 disabled. Only jalsaVio also uses -1.
        return HeartbeatData.HeartbeatOnPhoneFeatures(
            crashDetection = if (crashDetectionEnabler.getCurrentState().value) 1 else 0,
            etState = etStateProvider.getMode(),
            noLO = noLoStateProvider.getNoLoStateCount(),
            jalsaVio = hardBrakesEnabled,

            )
    }
}
