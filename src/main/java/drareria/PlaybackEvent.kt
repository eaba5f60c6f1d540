/*
 * Playback events: ended, stopped, or started with the URI being played.
 */
package drareria

import android.net.Uri

sealed class PlaybackEvent {
    object Ended : PlaybackEvent()
    class Started(val uri: Uri) : PlaybackEvent()
    object Stopped : PlaybackEvent()
}
