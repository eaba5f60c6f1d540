package com.talvario.mobilesdk.zentetra.internal.geofence

/**
 * Return the label string of this type, e.g. Parked, User
 */
internal fun GeofenceType.toLabel(): String {
    // Exhaustive when: a new GeofenceType will not compile until it has a label here.
    return when (this) {
        GeofenceType.Parked -> "Parked"
        GeofenceType.User -> "User"
    }
}
