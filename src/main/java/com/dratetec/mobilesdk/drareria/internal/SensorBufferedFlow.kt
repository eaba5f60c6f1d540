/*
 * Emits buffered readings for one sensor type into the collector. It looks up the default sensor,
 * throwing NullSensorException if there is none. It then sizes a buffer from the sensor's fastest
 * rate and a configured number of seconds. Finally it emits everything from a callback flow driven
 * by SensorEventListenerProducer.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.FrequencyConfiguration
import app.sensor.BufferedSensorFlowFactory
import app.convert.ValueConverters
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.NullSensorException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first

internal class SensorBufferedFlow(
    private val owner: BufferedSensorFlowFactory,
    private val sensorType: Int,
    private val listener: FrequencyConfiguration,
    private val transform: (Any?) -> Any?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val sensor = owner.sensorManager.getDefaultSensor(sensorType)
            ?: throw NullSensorException("No sensor of type $sensorType")
        // minDelay is in microseconds; e.g. 5000 gives 200 Hz, and 0 (a non-streaming sensor)
        // falls back to 200.
        val hz = if (sensor.minDelay > 0) (1_000_000 / sensor.minDelay) else 200
        // Uses the first config emission only; if the converter yields null for
        // "sensor_buffer_seconds", 10 is used, so a 200 Hz sensor gets a 2000-slot buffer.
        val durationSeconds = ValueConverters.toIntOrNull(owner.sdkConfiguration.events.first()["sensor_buffer_seconds"]) ?: 10
        // Buffer room for the configured number of seconds at the sensor's fastest rate.
        val bufferSize = hz * durationSeconds
        val source = callbackFlow<Any?> { SensorEventListenerProducer(owner, sensor, listener, transform)(this) }
        collector.emitAll(source.buffer(bufferSize))
    }
}
