/*
 * Holds one barometer reading for storage and the SensorFlow pipeline, with mutable tracking state
 * and id.
 */
package com.dratetec.mobilesdk.drareria.internal.collectors.model

/** One barometer sample in hPa. */
data class PressureData(
    val timestampNanos: Long,
    val pressure: Float,
    var trackingState: String,
    var id: Long = 0L,
) : BaseData(), Persisted, SentToSensorFlow {
    /**
     * These accessors return their fields unchanged.
     */
    fun d(): String = trackingState
    fun f(): Long = timestampNanos
    fun g(): Long = id
    fun h(): Float = pressure
}
