package app.sensor

import com.dratetec.mobilesdk.drareria.internal.SensorFlowListener
import kotlinx.coroutines.flow.Flow

interface SensorFlowRegistry {
    /**
     * A map, so each emitted value holds one listener per flow type.
     */
    fun flowOfRegistrations(): Flow<Map<ia.c_2<out BaseSensorFlow>, SensorFlowListener>>
    fun clear()
    fun register(
        sensorFlowType: ia.c_2<out BaseSensorFlow>,
        sensorFlowListener: SensorFlowListener
    )
}
