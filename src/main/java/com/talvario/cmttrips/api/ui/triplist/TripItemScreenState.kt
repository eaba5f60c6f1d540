/*
 * Holds the display data for one trip row; every field is a var with a default, so an instance can
 * start empty and be filled later.
 */
package com.talvario.cmttrips.api.ui.triplist

import android.graphics.Bitmap

import java.util.Date

data class TripItemScreenState(
    var driveId: String = "",
    var bitmap: Bitmap? = null,
    var classification: String = "",
    var isDriver: Boolean = true,
    var isPerfectTrip: Boolean = false,
    var route: String = "",
    var description: String = "",
    var start: Date? = null,
    var end: Date? = null,
    var distanceInKm: Float? = null,
    var shouldNavigateToNextScreen: Boolean = false,
    var vehicleName: String = ""
)
