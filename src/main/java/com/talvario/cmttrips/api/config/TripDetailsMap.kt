/*
 * Holds the zoom level, bounds padding and marker anchor for the trip details map.
 */
package com.talvario.cmttrips.api.config

import androidx.compose.runtime.Stable

@Stable
object TripDetailsMap {
    const val mapZoom = 17f
    const val mapBoundsPadding = 100
    const val markerAnchor = 0.5f
}
