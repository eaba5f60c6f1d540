package com.talvario.sdk.internal.types

/**
 * One live-tracking post (written from its caller, LiveTracker): the drive it belongs to, if any, whether a drive
 * is on, the location and, for a tag, the tag and its trip number.
 */
data class LiveTracking(
    val tripId: String?,
    val location: LiveTrackingLocation,
    val inTrip: Boolean,
    val tagId: String? = null,
    val tripNumber: Int? = null,
)
