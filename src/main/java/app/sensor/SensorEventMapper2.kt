/*
 * Converts between live Android SensorEvent objects and the recorded sensor data form, in both
 * directions.
 */
package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedSensorData

interface SensorEventMapper2 {
    fun toSensorEvent(data: RecordedSensorData): SensorEvent
    fun toRecorded(event: SensorEvent): RecordedSensorData
}
