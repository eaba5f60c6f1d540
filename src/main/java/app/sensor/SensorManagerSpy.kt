package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.drareria.internal.SensorEventForwarder
import kotlinx.coroutines.flow.Flow

/**
 * Wraps a [SensorFlowFactory] so that every event it delivers is recorded to [eventSink], converted
 * by [converter], before the caller's mapper sees it (written from its callers: the session
 * factory and [SensorEventForwarder]).
 */
class SensorManagerSpy(
    private val delegate: SensorFlowFactory,
    val eventSink: PayloadSink,
    val converter: SensorEventMapper2,
) : SensorFlowFactory {
    override fun <T> createFlow(sensorType: Int, samplingRate: FrequencyConfiguration, mapper: (SensorEvent) -> T): Flow<T> {
        val record = SensorEventForwarder(this) {}
        return delegate.createFlow(sensorType, samplingRate) { event ->
            record(event)
            mapper(event)
        }
    }
}
