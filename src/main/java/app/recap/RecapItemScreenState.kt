/*
 * Immutable values for one recap item; overallScore is the only nullable field.
 */
package app.recap

import java.time.LocalDate

data class RecapItemScreenState(
    val startDate: LocalDate,
    val overallScore: Double?,
    val brakePointLoss: Double,
    val distractionPointLoss: Double,
    val speedingPointLoss: Double,
    val distanceInKm: Double,
    val tripCount: Int,
    val rewardAmount: Int,
    val isUnseen: Boolean
)
