package app.sensor

import android.hardware.SensorEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters raw SensorEvent emissions, passing downstream only those events
 * whose sensor.type matches the specified type.
 */
internal class SensorTypeFilter(
    private val upstream: FlowCollector<Any?>,
    private val sensorType: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws ClassCastException if anything other than a SensorEvent reaches this
        // collector.
        val event = value as SensorEvent
        if (event.sensor.type == sensorType) {
            upstream.emit(value)
        }
    }
}
