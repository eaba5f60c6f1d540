package com.dratetec.mobilesdk.drareria.internal

import drareria.PlaybackEvent
import app.sensor.PlaybackController

/**
 * This takes [PlaybackEvent] events and invokes calls to stop playback when in [PlaybackEvent.Started] state.
 *
 * @see PlaybackEvent
 */
class PlaybackEventHandler(val controller: PlaybackController) {
    /**
     * Events other than Started are ignored; a Started event stops playback of its own URI.
     */
    suspend fun run(event: PlaybackEvent) {
        (event as? PlaybackEvent.Started)?.let { controller.stopPlayback(it.uri) }
    }
}
