/*
 * Holds one significant-motion trigger for storage and state changes; filterEngineTimeMillis and
 * id default to 0.
 */
package com.dratetec.mobilesdk.drareria.internal.collectors.model

/** A significant-motion trigger. */
data class SignificantMotionData(
    val reportedTime: Long,
    val timeUnixEpoch: Long,
    val batteryLevel: Float,
    var trackingState: String,
    val filterEngineTimeMillis: Long = 0L,
    var id: Long = 0L,
) : BaseData(), Persisted, StateAffecting {
    /**
     * Returns the row id unchanged.
     */
    fun g(): Long = id
}
