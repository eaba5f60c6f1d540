package com.dratetec.mobilesdk.drareria.internal

import app.sensor.RecordingController2
import drareria.PlaybackState

internal class UriEventLambda(
    private val processor: RecordingController2,
) {
    suspend operator fun invoke(event: PlaybackState) {
        // Only Playing opens a stream; every other playback state is ignored.
        if (event is PlaybackState.Playing) {
            processor.openRecordingStream(event.uri)
        }
    }
}
