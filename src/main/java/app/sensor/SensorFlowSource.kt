package app.sensor

import android.hardware.SensorManager
import com.dratetec.mobilesdk.drareria.internal.SensorEventProducer
import com.dratetec.mobilesdk.drareria.internal.SensorFlowStartHandler
import kotlinx.coroutines.flow.Flow

class SensorFlowSource(
    val sensorManager: SensorManager
) : SensorSource {

    /**
     * Each call builds a new flow for this sensor type. Nothing is cached between calls.
     */
    override fun getSensorFlow(sensorType: Int): Flow<TimedEvent> {
        return kotlinx.coroutines.flow.f_2.C(
            kotlinx.coroutines.flow.f_2.f(SensorEventProducer(this, sensorType, null)),
            SensorFlowStartHandler(2, null)
        )
    }

}
