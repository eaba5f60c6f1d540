/*
 * Holds persisted rating-prompt counters and timestamps; every field has a default, so an empty
 * progress is all zero or null and missing JSON keys decode to those defaults.
 */
package com.talvario.cmtfoundation.api.configuration.appRating.model

import app.serialization.LocalDateTimeSerializer
import kotlinx.serialization.Serializable
import java.time.LocalDateTime

@Serializable
data class AppRatingProgress(
    @Serializable(with = LocalDateTimeSerializer::class)
    val firstOpened: LocalDateTime? = null,
    val opensCount: Int = 0,
    val showedCount: Int = 0,
    @Serializable(with = LocalDateTimeSerializer::class)
    val lastShowed: LocalDateTime? = null,
    val rewardsClaimed: Int = 0,
    val lastRating: Rating? = null,

    val negativeRatingTriggerCount: Int = 0,
    val rewardNotRedeemedTriggerCount: Int = 0,
    val rewardRedeemedAppOpenTriggerCount: Int = 0,
    val rewardRedeemedAppDaysElapsedTriggerCount: Int = 0,
    val status: Status? = null,
    val lifeTimeAttempts: Int = 0,
) {
    /**
     * The only value is RATED; an unset status stays null.
     */
    enum class Status { RATED }
}
