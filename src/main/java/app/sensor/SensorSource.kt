/*
 * Hands out a flow of timed events for a given integer sensor type.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

interface SensorSource {

    fun getSensorFlow(sensorType: Int): Flow<TimedEvent>

}
