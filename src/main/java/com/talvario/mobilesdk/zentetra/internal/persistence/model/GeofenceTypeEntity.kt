/*
 * Geofence types, each paired with the string stored for it.
 */
package com.talvario.mobilesdk.zentetra.internal.persistence.model

enum class GeofenceTypeEntity(val value: String) {
    PARKED(value = "PARKED"),
    USER(value = "USER")
}
