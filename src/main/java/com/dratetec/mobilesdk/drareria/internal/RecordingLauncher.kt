package com.dratetec.mobilesdk.drareria.internal

import android.net.Uri
import app.sensor.RecordingController2
import drareria.PlaybackState

/**
 * The recorder's start on a URI (written from its caller): the state becomes Playing that URI,
 * the state the recorder's run (and UriEventLambda) records to.
 */
internal class RecordingLauncher(private val owner: RecordingController2, private val uri: Uri) {
    operator fun invoke() {
        owner.stateFlowImpl.value = PlaybackState.Playing(uri)
    }
}
