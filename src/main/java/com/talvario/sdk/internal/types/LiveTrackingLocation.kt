package com.talvario.sdk.internal.types

import com.talvario.sdk.tuple.Location

/**
 * The location a live-tracking post carries (written from its caller, LiveTracker): the phone's last fix, or the
 * stored end of a drive; [userConsent] is the server's location-logging setting.
 */
data class LiveTrackingLocation(
    val lat: Float,
    val lon: Float,
    val lastUpdatedTimestampMs: Long,
    val accuracy: Float? = null,
    val userConsent: Boolean,
) {
    constructor(location: Location, userConsent: Boolean) :
        this(location.lat.toFloat(), location.lon.toFloat(), location.ts, location.horizontalAccuracy, userConsent)
}
