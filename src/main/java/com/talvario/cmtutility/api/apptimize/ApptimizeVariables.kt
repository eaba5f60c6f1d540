/*
 * Holds the names of the remote configuration variables. Each name is a colon-separated string
 * made of a namespace, a scope and an area.
 */
package com.talvario.cmtutility.api.apptimize

object ApptimizeVariables {
    /**
     * These compile-time constants are the names passed to createVariable in
     * ApptimizeDynamicVariables, so editing one changes which remote variable is loaded.
     */
    object Keys {
        const val HOME_CONFIG_KEY = "mobileui:app:home"
        const val HOME_V2_CONFIG_KEY = "mobileui:app:homev2_android"
        const val TRIP_CONFIG_KEY = "mobileui:app:trips"
        const val GLOBAL_CONFIG_KEY = "mobileui:global:configuration"
        const val SUMMARY_CONFIG_KEY = "mobileui:app:summary"
        const val PROFILE_CONFIG_KEY = "mobileui:app:profile"
        const val SETTINGS_CONFIG_KEY = "mobileui:app:settings"
        const val DISCOUNT_CONFIG_KEY = "mobileui:app:discount"
        const val REWARD_CONFIG_KEY = "mobileui:app:reward"
        const val REWARDS_BOOSTER_CONFIG_KEY = "mobileui:app:rewardsbooster_android"
    }
}
