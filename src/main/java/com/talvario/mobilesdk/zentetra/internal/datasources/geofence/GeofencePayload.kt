/*
 * Declares a single string payload property for implementers to expose.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.geofence

interface GeofencePayload {
    val payload: String
}
