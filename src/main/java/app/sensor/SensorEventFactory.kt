/*
 * Builds SensorEvent objects from a timestamp, values, accuracy and sensor type.
 */
package app.sensor

import android.hardware.SensorEvent

interface SensorEventFactory {
    fun createSensorEvent(
        timestampNanos: Long,
        values: FloatArray,
        accuracy: Int,
        sensorType: Int
    ): SensorEvent
}
