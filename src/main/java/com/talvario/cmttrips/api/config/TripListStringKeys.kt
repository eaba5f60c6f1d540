/*
 * Holds string keys for the trip list description, distance and date.
 */
package com.talvario.cmttrips.api.config

import androidx.compose.runtime.Stable

@Stable
object TripListStringKeys {
    const val tripListDescription = ""
    const val tripListDistanceKey = "distance"
    const val tripListDateKey = "date"
}
