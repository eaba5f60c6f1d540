package com.dratetec.mobilesdk.drareria.internal.collectors.model

/** One rotation-vector sample as a quaternion. */
data class QuaternionData(
    val timestampNanos: Long,
    val w: Float,
    val x: Float,
    val y: Float,
    val z: Float,
    var trackingState: String,
    var id: Long = 0L,
) : BaseData(), Persisted, SentToSensorFlow
