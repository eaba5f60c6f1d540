/*
 * Holds rotation animation values: a duration plus start and end values.
 */
package com.talvario.cmttrips.api.config

import androidx.compose.runtime.Stable

@Stable
object TripDetailsAnimation {
    const val rotationDuration = 400
    const val rotationInitValue = 0f
    const val rotationValue = 180f
}
