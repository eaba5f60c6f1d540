/*
 * Turns a sensor type and a sampling rate into a Flow of values mapped from each SensorEvent.
 */
package app.sensor

import android.hardware.SensorEvent
import kotlinx.coroutines.flow.Flow

interface SensorFlowFactory {

    fun <T> createFlow(sensorType: Int, samplingRate: FrequencyConfiguration, mapper: (SensorEvent) -> T): Flow<T>
}
