package com.talvario.mobilesdk.zentetra.internal.datasources.geofence

import com.google.android.gms.location.Geofence

// Wraps an Android OS geofence; its request id serves as the payload
class OsGeofence(src: Geofence) : GeofencePayload {
    val requestId: String = src.requestId
    override fun toString(): String {
        return "OsGeofence(requestId=$requestId)"
    }

    /**
     * The payload is the request id unchanged, i.e. the comma-joined key=value string.
     */
    override val payload: String
        get() = requestId
}
