/*
 * Wraps a SensorSource so that its flow for a sensor id goes to OperatorFlow, along with 8 and a
 * callback that converts each event and passes it to the sink.
 */
package app.sensor

import app.di2.DataConverter
import kotlinx.coroutines.flow.Flow

class TriggerRecorderFlow(
    val triggerSensorWrapper: SensorSource,
    val recorderSink: PayloadSink,
    val converter: DataConverter
) : SensorSource {
    @Suppress("UNCHECKED_CAST")
    override fun getSensorFlow(sensorId: Int): Flow<TimedEvent> {
        val record: suspend (Any?) -> Unit = { event -> recorderSink.accept(converter.toModel(event as TimedEvent)) }
        return OperatorFlow(triggerSensorWrapper.getSensorFlow(sensorId), record, 8) as Flow<TimedEvent>
    }
}
