/*
 * Wraps a sensor listener so that each event is first converted and passed to the recorder's sink,
 * then forwarded unchanged to the wrapped listener.
 */
package com.dratetec.mobilesdk.drareria.internal

import android.hardware.SensorEvent
import app.sensor.SensorManagerSpy

internal class SensorEventForwarder(
    private val recorder: SensorManagerSpy,
    private val listener: (SensorEvent) -> Unit,
) : (SensorEvent) -> Unit {
    override fun invoke(event: SensorEvent) {
        val record = recorder.converter.toRecorded(event)
        recorder.eventSink.accept(record)
        listener(event)
    }
}
