package com.dratetec.mobilesdk.drareria.internal

import app.sensor.RecordingController2
import drareria.PlaybackState

/** The recorder's close (written from its caller): the state goes back to Idle. */
internal class PlaybackCloser(private val owner: RecordingController2) {
    operator fun invoke() {
        owner.stateFlowImpl.value = PlaybackState.Idle
    }
}
