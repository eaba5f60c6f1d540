/*
 * Decodes one challenge record with kotlinx.serialization, mapping each property to its snake_case
 * JSON key. ChallengesResponse carries a list of these records. Start, end and opt-in times are
 * kept as raw strings, not parsed.
 */
package app.challenges2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so under the default Json settings every key must be present or
 * decoding fails. Only opt_in_time may be null. The class-level serial name affects only the type
 * name, not field keys.
 */
@Serializable
@SerialName("com.talvario.cmtfoundation.api.challenges.model.Challenge")
data class Challenge(
    @SerialName("challenge_id") val id: Long,
    @SerialName("challenge_type") val type: Int,
    @SerialName("start_time") val startTime: String,
    @SerialName("end_time") val endTime: String,
    @SerialName("opt_in_time") val optInTime: String?,
    @SerialName("title") val title: String,
    @SerialName("goal") val goal: Double,
    @SerialName("progress") val progress: Double,
    @SerialName("progress_direction") val progressDirection: String,
    @SerialName("unit") val unit: String,
    @SerialName("details") val details: String,
    @SerialName("signup_blurb") val signupBlurb: String,
    @SerialName("in_progress_blurb") val inProgressBlurb: String,
    @SerialName("completed_blurb") val completedBlurb: String,
    @SerialName("history_blurb") val historyBlurb: String,
    @SerialName("category") val category: String,
    @SerialName("incentive") val incentive: Double,
    @SerialName("miles_driven") val milesDriven: Double
)
