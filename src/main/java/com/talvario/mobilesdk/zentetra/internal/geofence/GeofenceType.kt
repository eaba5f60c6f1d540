/*
 * Two geofence kinds; only User changes are reported to the dirty tracker.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence

enum class GeofenceType {
    Parked,
    User,
}
