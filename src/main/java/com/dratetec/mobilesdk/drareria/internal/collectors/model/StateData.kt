package com.dratetec.mobilesdk.drareria.internal.collectors.model

/** A change of the recording state, with the geofence in force at that time. */
data class StateData(
    val batteryLevel: Float,
    val geofenceHorizontalAccuracy: Float,
    val geofenceLatitude: Double,
    val geofenceLongitude: Double,
    val geofenceRadius: Float,
    val reason: String,
    var trackingState: String,
    val timeUnixEpoch: Long,
    val filterEngineTimeMillis: Long = 0L,
    var id: Long = 0L,
) : BaseData(), Persisted {
    val state: String get() = trackingState
    val timestamp: Long get() = timeUnixEpoch

    // Accessors under the names the Room adapter and the Pablo sink call.
    fun b(): Float = batteryLevel
    fun d(): String = trackingState
    fun f(): Long = timeUnixEpoch
    fun g(): Long = id
    fun h(): Float = geofenceHorizontalAccuracy
    fun i(): Double = geofenceLatitude
    fun j(): Double = geofenceLongitude
    fun k(): Float = geofenceRadius
    fun l(): String = reason
}
