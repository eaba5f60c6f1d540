package com.dratetec.mobilesdk.drareria.internal.collectors.model

/** One uncalibrated magnetometer sample: field ([magneticX]..) and hard-iron bias ([biasX]..). */
data class MagnetometerData(
    val accuracy: Int,
    val timestampNanos: Long,
    val biasX: Float,
    val biasY: Float,
    val biasZ: Float,
    val magneticX: Float,
    val magneticY: Float,
    val magneticZ: Float,
    val computedBias: Int,
    var trackingState: String,
    var id: Long = 0L,
) : BaseData(), Persisted, SentToSensorFlow {
    // The deletion adapter binds the id through i().
    fun i(): Long = id
}
