/*
 * Bridges an Android sensor into a coroutine producer. It wraps the scope and the event-mapping
 * function in a SensorChangeListener and registers that listener on a worker handler at the
 * configured rate. It then suspends until the scope closes and unregisters the listener.
 */
package com.dratetec.mobilesdk.drareria.internal

import android.hardware.Sensor
import android.hardware.SensorEvent
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import app.sensor.FrequencyConfiguration
import app.sensor.Logger2
import app.sensor.SensorChangeListener
import app.sensor.BufferedSensorFlowFactory
import kotlin.math.floor

class SensorEventListenerProducer<T>(
    private val factory: BufferedSensorFlowFactory,
    private val sensor: Sensor,
    private val frequency: FrequencyConfiguration,
    private val function: (SensorEvent) -> T,
) {
    suspend operator fun invoke(producerScope: ProducerScope<T>) {
        val sensorProviderDescription = lazy(SensorProviderDescription(sensor))
        val listener = SensorChangeListener(
            producerScope,
            function,
            sensorProviderDescription,
        )
        // -1 and 0 are passed through as they are; any other frequency in hertz becomes a period in microseconds.
        val samplingFrequencyUs = when (val hertz = frequency.getHertz()) {
            -1.0 -> -1L
            // For example, 50 Hz gives floor(1/50 × 1,000,000) = 20,000 µs, and 3 Hz gives
            // floor(333,333.33) = 333,333 µs.
            0.0 -> 0L
            else -> floor(1.0 / hertz * 1_000_000.0).toLong()
        }.toInt()
        val registered = try {
            factory.sensorManager.registerListener(
                listener,
                sensor,
                samplingFrequencyUs,
                factory.handlerProvider.getWorkerHandler(),
            )
        } catch (e: SecurityException) {
            // The retry uses a fixed 10,000 µs period. A second SecurityException propagates out
            // of invoke.
            val errorMessage = "Registering sensor with configured delay failed! Trying with default values. Exception message: ${e.message}"
            Logger2.logInfo(producerScope::class.java.simpleName, errorMessage, emptyMap(), null)
            factory.sensorManager.registerListener(
                listener,
                sensor,
                floor(10_000.0).toLong().toInt(),
                factory.handlerProvider.getWorkerHandler(),
            )
        }
        // registerListener signals failure by returning false, so this check covers whichever
        // attempt ran.
        if (!registered) throw ListenerRegistrationException(sensor.type.toString())
        // Suspends until the channel closes or collection is cancelled. Events keep flowing to the
        // listener until then.
        producerScope.awaitClose { factory.sensorManager.unregisterListener(listener) }
    }
}
