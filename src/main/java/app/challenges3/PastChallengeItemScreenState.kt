/*
 * One challenge-history row, flagging separately whether its goal and its miles were met.
 */
package app.challenges3

import java.time.LocalDate

data class PastChallengeItemScreenState(
    val id: Long,
    val icon: Int,
    val title: String,
    val summary: String,
    val startDate: LocalDate,
    val rewardAmount: String,
    val goalMet: Boolean,
    val milesMet: Boolean,
)
