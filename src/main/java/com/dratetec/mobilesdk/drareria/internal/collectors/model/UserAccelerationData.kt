package com.dratetec.mobilesdk.drareria.internal.collectors.model

/**
 * One user-acceleration sample: [timestampNanos] is the sensor event time, [x], [y], [z] the axes.
 * Stored in table `UserAccelerationData` (time_unix_epoch, three axes, tracking_state, id).
 */
data class UserAccelerationData(
    val timestampNanos: Long,
    val x: Float,
    val y: Float,
    val z: Float,
    var trackingState: String,
    var id: Long = 0L,
) : BaseData(), Persisted, SentToSensorFlow {
    // Accessors under the names the Room adapters call.
    fun d(): String = trackingState
    fun f(): Long = timestampNanos
    fun g(): Long = id
    fun h(): Float = x
    fun i(): Float = y
    fun j(): Float = z
}
