/*
 * Two transition kinds: crossing into a geofence, or out of it.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence

enum class GeofenceTransition {
    Enter,
    Exit
}
