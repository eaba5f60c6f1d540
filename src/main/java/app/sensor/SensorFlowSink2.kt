/*
 * Sink that takes values one at a time and has a suspending flush.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.SentToSensorFlow

interface SensorFlowSink2 {
    suspend fun flush()

    fun send(value: SentToSensorFlow)
}
