/*
 * Builds the trip-details navigation route by substituting the drive id and past-trip flag into
 * the path template.
 */
package com.talvario.cmttrips.api.tripDetails.ui

import com.talvario.cmtui.api.navigation.Route

class RouteTripDetails(
    driveId: String? = null,
    isPastTrip: Boolean? = false
) : Route(
    "trip/details/{driveId}?isPastTrip={isPastTrip}".replace("{driveId}", driveId.toString()).replace("{isPastTrip}", isPastTrip.toString())
) {
    companion object {
        const val PATH_SCHEME = "trip/details/{driveId}?isPastTrip={isPastTrip}"
    }
}
