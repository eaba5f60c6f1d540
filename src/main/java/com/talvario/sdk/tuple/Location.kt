package com.talvario.sdk.tuple

import android.location.LocationManager

/**
 * A location fix as the SDK writes and uploads it; [isGPS] travels beside the JSON, not in it.
 */
data class Location(
    val ts: Long,
    val lat: Double,
    val lon: Double,
    val horizontalAccuracy: Float,
    val speed: Float,
    @Transient val isGPS: Boolean,
) {
    constructor(location: android.location.Location) : this(
        location.time,
        location.latitude,
        location.longitude,
        location.accuracy,
        location.speed,
        location.provider == LocationManager.GPS_PROVIDER,
    )
}
