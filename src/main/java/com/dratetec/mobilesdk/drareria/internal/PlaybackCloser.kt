package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorRecorder
import drareria.PlaybackState

/** The recorder's close (written from its caller): the state goes back to Idle. */
internal class PlaybackCloser(private val owner: SensorRecorder) {
    operator fun invoke() {
        owner.stateFlowImpl.value = PlaybackState.Idle
    }
}
