/*
 * Callback with no arguments that first releases the recorder, then logs an info message tagged
 * with the producer scope's class simple name.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.channels.ProducerScope
import app.sensor.CompositeLogger
import sensor.SensorRecorder

private class StopLoggingLambda(
    private val recorder: SensorRecorder,
    private val channel: ProducerScope<*>,
) : () -> Unit {
    override fun invoke() {
        recorder.release()
        CompositeLogger.logInfo(channel::class.java.simpleName, "pabloFlow stop", emptyMap(), null)
    }
}
