/*
 * Exposes the device step-counter sensor as a cold Flow, so each collection looks up the sensor,
 * registers a listener on the main handler, and unregisters it when collection ends. Each event is
 * mapped by the caller's extractData and pushed into a callbackFlow. That flow's buffer is sized
 * from a configured duration times the sensor's fastest event rate. A missing sensor or a failed
 * registration surfaces to the collector as an exception.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.channel.logSendFailure
import app.diagnostics.ConfigurationSnapshot
import app.convert.ValueConverters
import com.talvario.mobilesdk.zentetra.internal.util.HandlerProvider
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Converted to a duration for the buffer size; a null conversion falls back to the default below.
 */
private const val DURATION_KEY_SENSOR_BUFFER = "udd.sensorBufferDuration"
private val DEFAULT_DURATION_SENSOR_BUFFER = 10.toDuration(DurationUnit.SECONDS)

private const val NO_DELAY_MICROS = 0
private const val NO_DELAY_FALLBACK_HZ = 200

internal class SensorManagerWrapperImpl(
    private val sensorManager: SensorManager,
    private val handlerProvider: HandlerProvider,
    private val configurationSnapshot: ConfigurationSnapshot
) : SensorManagerWrapper {

    private val logger = LoggerFactory.createLogger("DD.SensorManagerWrapper")

    /**
     * Lazy, so configuration is read on first collection and then reused; whole seconds truncate,
     * so 2.5 s becomes 2.
     */
    private val bufferSeconds = lazy {
        (ValueConverters.toDuration(configurationSnapshot.values[DURATION_KEY_SENSOR_BUFFER])
            ?: DEFAULT_DURATION_SENSOR_BUFFER).inWholeSeconds.toInt()
    }

    override fun isSensorPresent(): Boolean =
        sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null

    override fun <T> observeEvents(
        extractData: (SensorEvent) -> T,
        samplingPeriodMicros: Int
    ): Flow<T> = flow {
        // Looked up on every collection, since nothing runs until the flow is collected.
        val stepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
            ?: throw NullSensorException("Sensor ${Sensor.TYPE_STEP_COUNTER} returned null")

        val hzBasedOnDelay = if (stepCounter.minDelay <= NO_DELAY_MICROS) {
            // No minimum delay reported: use a fixed fallback rate
            NO_DELAY_FALLBACK_HZ
        } else {
            // minDelay is the shortest sampling period in microseconds
            1_000_000 / stepCounter.minDelay
        }

        // Example: a minDelay of 5000 µs gives 200 Hz, and with the 10 s default the buffer holds
        // 2000 events.
        val bufferSize = bufferSeconds.value * hzBasedOnDelay
        val dataFlow: Flow<T> = callbackFlow {
            val eventUpdateStatsd = lazy { "onSensorChanged-${stepCounter.type}" }
            val listener = object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent?) {
                    event?.let {
                        // trySend does not suspend, which suits a sensor callback; its result is
                        // handed to logSendFailure with a per-sensor tag.
                        logSendFailure(
                            trySend(extractData(it)),
                            logger,
                            eventUpdateStatsd.value
                        )
                    }
                }

                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit // NOP
            }

            val registerResult = try {
                // Events are delivered on the main handler; an exception here is logged and
                // treated like a false return.
                sensorManager.registerListener(
                    listener,
                    stepCounter,
                    samplingPeriodMicros,
                    handlerProvider.mainHandler()
                )
            } catch (t: Throwable) {
                logger.error(
                    "Sensor registration failed",
                    mapOf("sensor" to "${stepCounter.type}"),
                    t
                )
                false
            }

            // Throwing here closes the callbackFlow before awaitClose and propagates to the
            // collector.
            if (!registerResult) {
                throw SensorRegistrationException("Registration failed for sensor ${stepCounter.type}")
            }

            // Suspends until the collector cancels or the channel closes, then removes the
            // listener.
            awaitClose {
                sensorManager.unregisterListener(listener)
            }
        }.buffer(bufferSize)

        emitAll(dataFlow)
    }
}
