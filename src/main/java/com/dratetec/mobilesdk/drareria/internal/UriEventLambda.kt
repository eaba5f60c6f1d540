/*
 * Opens a recording stream for the URI of each Playing playback event and ignores all other
 * playback states.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorRecorder
import drareria.PlaybackState

internal class UriEventLambda(
    private val processor: SensorRecorder,
) {
    suspend operator fun invoke(event: PlaybackState) {
        if (event is PlaybackState.Playing) {
            processor.openRecordingStream(event.uri)
        }
    }
}
