package com.dratetec.mobilesdk.drareria.internal

import android.net.Uri
import app.sensor.SensorRecorder
import drareria.PlaybackState

/**
 * The recorder's start on a URI (written from its caller): the state becomes Playing that URI,
 * the state the recorder's run (and UriEventLambda) records to.
 */
internal class RecordingLauncher(private val owner: SensorRecorder, private val uri: Uri) {
    operator fun invoke() {
        owner.stateFlowImpl.value = PlaybackState.Playing(uri)
    }
}
