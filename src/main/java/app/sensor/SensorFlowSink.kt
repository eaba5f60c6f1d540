package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.SentToSensorFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext

class SensorFlowSink
internal constructor(
    private val sensorFlowWrapper: SensorDataSink,
    private val dispatcherProvider: FlowSource
): SensorFlowSink2 {
    // Holds up to 60,000 payloads. When the channel is full, the oldest payload is dropped, so
    // trySend fails only if the channel is closed.
    private val channel = Channel<SentToSensorFlow>(
        capacity = 60 * 1000,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override fun onSentToSensor(data: SentToSensorFlow) {
        channel.trySend(data) logFailure "SensorFlowSink.push"
    }

    override suspend fun flush() = withContext(dispatcherProvider.secondaryFlow) {
        // The loop ends only when the channel is closed, so flush keeps draining until then.
        for (payload in channel) {
            sensorFlowWrapper.emit(payload)
        }
    }
}
