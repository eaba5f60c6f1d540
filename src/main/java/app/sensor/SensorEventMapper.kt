package app.sensor

import android.hardware.SensorEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps raw SensorEvent emissions using the provided mapper function,
 * passing the transformed value downstream.
 */
internal class SensorEventMapper(
    private val upstream: FlowCollector<Any?>,
    private val mapper: (SensorEvent) -> Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws ClassCastException for any value that is not a SensorEvent.
        val event = value as SensorEvent
        val mapped = mapper(event)
        // A null result from the mapper is still emitted and is not filtered out.
        upstream.emit(mapped)
    }
}
