/*
 * Models one challenge decoded from JSON with snake_case keys, with fallbacks for fields the
 * payload may omit.
 */
package app.challenges2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Only startTime, endTime and incentive must be present; a missing id becomes -1, and the
 * transient userScore is never serialized, so it stays 0.0 unless set in code.
 */
@Serializable
data class H2hChallenge(
    val id: Long = -1,
    @SerialName("start_time")
    val startTime: String,
    @SerialName("end_time")
    val endTime: String,
    @SerialName("opponent_initials")
    val opponentInitials: String = "",
    @SerialName("opponent_score")
    val opponentScore: Double = 0.0,
    val incentive: Double,
    @SerialName("incentive_earned")
    val incentiveEarned: Boolean = false,
    @SerialName("user_miles")
    val milesDriven: Double = 0.0,
    @Transient
    val userScore: Double = 0.0,
)
