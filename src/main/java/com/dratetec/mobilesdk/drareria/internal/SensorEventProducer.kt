package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorFlowSource
import app.sensor.SignificantMotionListener
import app.sensor.TriggerEventSample
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * The trigger sensor flow's producer (written from its callers: [SensorFlowSource] and the
 * listener, which re-arms itself after each event): arms the trigger sensor of [sensorType] and
 * cancels the request when the flow closes.
 */
internal class SensorEventProducer(
    private val source: SensorFlowSource,
    private val sensorType: Int,
) {
    suspend operator fun invoke(producer: ProducerScope<TriggerEventSample>) {
        val sensor = source.sensorManager.getDefaultSensor(sensorType) ?: throw SensorNullException(sensorType)
        val listener = SignificantMotionListener(producer, source, sensorType)
        if (!source.sensorManager.requestTriggerSensor(listener, sensor)) {
            throw ListenerRegistrationException("Trigger sensor $sensorType")
        }
        producer.awaitClose { CancelTriggerSensorAction(source, listener).invoke() }
    }
}
