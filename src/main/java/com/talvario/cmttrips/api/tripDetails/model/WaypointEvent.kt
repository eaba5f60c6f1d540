package com.talvario.cmttrips.api.tripDetails.model

import app.drive.TripEvent

import com.google.android.gms.maps.model.LatLng

/**
 * Points use Google Maps LatLng rather than the geo.SdkLatLng that the caches return.
 */
data class WaypointEvent(
    val event: TripEvent,
    val points: List<LatLng>,
    val time : String
)
