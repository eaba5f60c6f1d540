/*
 * Holds one geofence exit record that is both stored and able to move the recording state;
 * trackingState and id stay mutable so they can be set after construction.
 */
package com.dratetec.mobilesdk.drareria.internal.collectors.model

/** A geofence event: exit of the geofence [geofenceId] around [center]. */
data class GeofenceData(
    val geofenceId: String,
    val radius: Float,
    val center: GeofenceLocation?,
    val trigger: GeofenceLocation?,
    val timeUnixEpoch: Long,
    val batteryLevel: Float,
    val exitReason: String,
    val exitDistance: Float?,
    var trackingState: String,
    val type: String,
    val filterEngineTimeMillis: Long = 0L,
    var id: Long = 0L,
) : BaseData(), Persisted, StateAffecting {
    /**
     * Returns the row id, which stays 0 until something assigns it.
     */
    fun g(): Long = id
}
