/*
 * Holds a trip's score along with the previous score, if any.
 */
package com.talvario.dwdemo.dashboard.home.data

import java.time.Instant

data class ScoreChangeState(
    val currentScore: Int,
    val lastScore: Int?,
    val currentTripTime: Instant
) {
    /**
     * This is null without a last score; for example, 80 after 74 gives 6.
     */
    val scoreDifference = lastScore?.let { currentScore - it }
}
