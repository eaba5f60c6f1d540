package app.sensor

import android.hardware.SensorManager
import com.dratetec.mobilesdk.drareria.internal.SensorEventProducer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class SensorFlowSource(
    val sensorManager: SensorManager
) : SensorSource {

    /**
     * Each call builds a new flow for this sensor type. Nothing is cached between calls.
     */
    override fun getSensorFlow(sensorType: Int): Flow<TimedEvent> {
        // The start handler the decompiled form passes here is not in the tree.
        return callbackFlow { SensorEventProducer(this@SensorFlowSource, sensorType)(this) }
    }

}
