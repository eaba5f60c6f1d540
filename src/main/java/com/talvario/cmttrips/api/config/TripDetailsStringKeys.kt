/*
 * Holds the string key for the trip details perfect-score text.
 */
package com.talvario.cmttrips.api.config

import androidx.compose.runtime.Stable

@Stable
object TripDetailsStringKeys {
    const val tripDetailPerfectScore = "trip_detail_perfect_score"
}
