package com.dratetec.mobilesdk.drareria.internal.playback.model

import com.google.gson.annotations.SerializedName

/**
 * A recorded SensorEvent: its timestamp (nanos), sensor type, accuracy and values.
 */
data class RecordedSensorData(
    val timestamp: Long,
    @SerializedName("sensorType") val type: Int,
    val accuracy: Int,
    val values: List<Float>,
) : Payload(PayloadType.SENSOR) {
    override fun offsetBy(offset: Long, anchor: Long): Payload =
        copy(timestamp = timestamp + offset)
}
