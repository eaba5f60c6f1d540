/*
 * Geofence transitions, each paired with the string stored for it.
 */
package com.talvario.mobilesdk.zentetra.internal.persistence.model

enum class GeofenceTransitionEntity(val value: String) {
    ENTER(value = "ENTER"),
    EXIT(value = "EXIT")
}
