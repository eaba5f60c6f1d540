/*
 * Playback states: idle, paused, or playing a given URI.
 */
package drareria

import android.net.Uri

sealed class PlaybackState {
    object Idle : PlaybackState()
    class Playing(val uri: Uri) : PlaybackState()
    object Paused : PlaybackState()
}
