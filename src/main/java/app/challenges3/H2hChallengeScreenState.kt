/*
 * Screen values for a head-to-head challenge; id is -1L when the caller gives none.
 */
package app.challenges3

import com.talvario.dwdemo.challenges.view.component.RoadProgressIndicatorConfig

data class H2hChallengeScreenState(
    val id: Long = -1L,
    val incentive: Double,
    val indicatorConfig: RoadProgressIndicatorConfig,
    val timerText: String,
    val messageText: String,
    val detailsText: String,
)
