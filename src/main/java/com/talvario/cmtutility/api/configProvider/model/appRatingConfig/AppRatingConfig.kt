/*
 * Holds app-rating settings decoded with kotlinx.serialization, mapping snake_case JSON keys to
 * properties. Every field has a default, so missing keys fall back to those values, and an empty
 * JSON object decodes to a config with enabled set to false.
 */
package com.talvario.cmtutility.api.configProvider.model.appRatingConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppRatingConfig(
    val enabled: Boolean = false,
    @SerialName("days_after_registration")
    val daysAfterRegistration: Double = 14.0,
    @SerialName("app_opens")
    val appOpens: Int = 3,
    @SerialName("scored_trips")
    val scoredTrips: Int = 5,
    @SerialName("min_score")
    val minScore: Double = 85.0,
    @SerialName("days_since_upgrade")
    val daysSinceUpgrade: Double? = null,
    @SerialName("cool_down_period")
    val coolDownPeriod: Double = 28.0,
    @SerialName("max_count")
    val maxCount: Int = 3,
    @SerialName("rewards_claimed")
    val rewardsClaimed: Int = 1,
    @SerialName("play_store_url")
    val playStoreUrl: String = "",
    @SerialName("app_store_url")
    val appStoreUrl: String = "",
    @SerialName("max_count_per_trigger")
    val maxCountPerTrigger: Int = 1,
    @SerialName("show_popup_once_rated")
    val showPopupOnceRated: Boolean? = null,
)
