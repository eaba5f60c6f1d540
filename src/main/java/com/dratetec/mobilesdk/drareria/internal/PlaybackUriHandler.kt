/*
 * Suspends in awaitPlaybackState, then hands the stored uri to handleUri on the returned state.
 */
package com.dratetec.mobilesdk.drareria.internal

import android.net.Uri
import app.sensor.InitAwaitSensorPlayback

class PlaybackUriHandler(val playback: InitAwaitSensorPlayback, val uri: Uri) {
    public suspend fun run() {
        playback.awaitPlaybackState().handleUri(uri)
    }
}
