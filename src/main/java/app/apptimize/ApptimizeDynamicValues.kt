/*
 * Reads seven remote configuration strings, each by building an Apptimize variable for a fixed
 * key, loading it and casting its value to String.
 */
package app.apptimize

import com.talvario.cmtutility.api.apptimize.CustomApptimizeDynamicValues

/**
 * Provides remote configurable values read from apptimize.
 */
class ApptimizeDynamicValues : CustomApptimizeDynamicValues {
    /**
     * Each getter builds a new variable on every call, and load runs before getValue, which
     * otherwise throws because no value was read.
     */
    override fun getApptimizeAppRatingConfig(): String = createVariable("mobileui:app:apprating").load().getValue() as String

    override fun getApptimizeChallengesConfig(): String = createVariable("mobileui:app:challenges").load().getValue() as String

    override fun getApptimizeHomeConfig(): String = createVariable("mobileui:app:home").load().getValue() as String

    override fun getApptimizeRewardConfig(): String = createVariable("mobileui:app:reward").load().getValue() as String

    override fun getApptimizeTripConfig(): String = createVariable("mobileui:app:trips").load().getValue() as String

    override fun getApptimizeSettingsConfig(): String = createVariable("mobileui:app:settings").load().getValue() as String

    override fun getApptimizeGlobalConfig(): String = createVariable("mobileui:global:configuration").load().getValue() as String
}
