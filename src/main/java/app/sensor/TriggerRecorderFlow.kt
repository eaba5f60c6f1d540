package app.sensor

import conversion.Converter
import kotlinx.coroutines.flow.Flow

class TriggerRecorderFlow(
    val triggerSensorWrapper: SensorSource,
    val recorderSink: PayloadSink,
    val converter: Converter
) : SensorSource {
    /**
     * Built on the wrapped source's flow for the same sensorId. Each event is converted before
     * being recorded.
     */
    override fun getSensorFlow(sensorId: Int): Flow<TimedEvent> =
        OperatorFlow(triggerSensorWrapper.getSensorFlow(sensorId), { event: TimedEvent ->
            recorderSink.record(converter.convert(event))
        }, 8)
}
