/*
 * Converts live sensor events into recorded records and back. Timestamp, sensor type, accuracy and
 * values are carried over unchanged, and the fake-event factory rebuilds events for playback.
 */
package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedSensorData

class SensorEventConverter(
    private val fakeSensorEvents: SensorEventFactory
) : SensorEventMapper2 {
    override fun toRecorded(sensorEvent: SensorEvent): RecordedSensorData {
        val timestamp = sensorEvent.timestamp
        val type = sensorEvent.sensor.type
        val values = sensorEvent.values
        val values2: List<Float>
        // The values are copied into a new list, so later changes to the event's array do not
        // reach the record. For example, [1.0, 2.0, 3.0] becomes a three-element list.
        when (values.size) {
            0 -> values2 = emptyList()
            1 -> values2 = listOf(values[0])
            else -> {
                values2 = ArrayList(values.size)
                var i = 0
                while (true) {
                    if (i >= values.size) {
                        break
                    }
                    values2.add(values[i])
                    i++
                }
            }
        }
        return RecordedSensorData(timestamp, type, sensorEvent.accuracy, values2)
    }

    override fun toSensorEvent(recordedData: RecordedSensorData): SensorEvent {
        // The values list becomes a float array in the same order, so a round trip keeps the
        // timestamp, type, accuracy and values.
        return fakeSensorEvents.createSensorEvent(
            recordedData.timestamp,
            recordedData.values.toFloatArray(),
            recordedData.type,
            recordedData.accuracy
        )
    }
}
