/*
 * Holds display text for trips: a date pattern plus labels for am/pm and for speed, distance and
 * duration units.
 */
package com.talvario.cmttrips.api.config

import androidx.compose.runtime.Stable

@Stable
object TripConfig {
    /**
     * Pattern gives the abbreviated month and day, then 12-hour time with an am/pm marker.
     */
    const val descriptionDatePattern = "MMM d, h:mm a"

    // time
    const val timeAm = "am"
    const val timePm = "pm"

    // speed units
    const val speedUnitKmh = "km/h"
    const val speedUnitMph = "mph"

    // distance units
    const val distanceUnitMi = "mi"
    const val distanceUnitKm = "km"

    // duration units
    const val durationUnitH = "h"
    const val durationUnitM = "min"
    const val durationUnitS = "sec"
}
