/*
 * Builds SensorEvent objects from a timestamp, accuracy and raw values. The provider allocates the
 * event, and the SensorManager supplies the Sensor, which is looked up per type and then kept in a
 * cache.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import app.fakesensor.FakeSensorEventProvider

class FakeSensorEventFactory(
    private val sensorManager: SensorManager,
    private val fakeSensorEventProvider: FakeSensorEventProvider
) : SensorEventFactory {

    private val sensorCache = LinkedHashMap<Int, Sensor?>()

    override fun createSensorEvent(
        timestamp: Long,
        values: FloatArray,
        sensorType: Int,
        accuracy: Int
    ): SensorEvent {
        val event = fakeSensorEventProvider.createEvent(values.size)
        event.timestamp = timestamp
        event.accuracy = accuracy

        // Copies every input value into the event from index 0; the event was requested with
        // exactly values.size slots.
        values.copyInto(event.values, startIndex = 0, endIndex = values.size)

        // A cached non-null Sensor is reused. A cached null still falls through to
        // getDefaultSensor, so a missing sensor type is queried again on each call.
        event.sensor = sensorCache[sensorType]
            ?: sensorManager.getDefaultSensor(sensorType).also { sensor ->
                sensorCache[sensorType] = sensor
            }

        return event
    }
}
