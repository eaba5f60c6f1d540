/*
 * Declares getters that each return one area's configuration as a plain String, leaving its source
 * and any default to implementers.
 */
package com.talvario.cmtutility.api.apptimize

interface CustomApptimizeDynamicValues {
    fun getApptimizeHomeConfig(): String
    fun getApptimizeTripConfig(): String
    fun getApptimizeGlobalConfig(): String
    fun getApptimizeChallengesConfig(): String
    fun getApptimizeAppRatingConfig(): String
    fun getApptimizeRewardConfig(): String
    fun getApptimizeSettingsConfig(): String
}
