package com.dratetec.mobilesdk.drareria.internal.collectors.model

import android.location.Location

/** A point stored with a geofence record (its center or the fix that triggered it). */
data class GeofenceLocation(
    val latitude: Double,
    val longitude: Double,
    val horizontalAccuracy: Float,
    val speed: Float,
    val source: String,
) {
    constructor(location: Location) : this(
        location.latitude,
        location.longitude,
        location.accuracy,
        location.speed,
        location.provider ?: "UNKNOWN",
    )
}
