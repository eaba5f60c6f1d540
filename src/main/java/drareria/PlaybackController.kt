package drareria

import android.net.Uri

import kotlinx.coroutines.flow.Flow

/**
 * Same shape as DrareRiaUriHandler, but it emits PlaybackState values instead of events.
 */
interface PlaybackController {
    val errors: Flow<Throwable>
    fun close()
    fun handleUri(uri: Uri)
    val states: Flow<PlaybackState>

    /** Recordings left unplayed (the engine controller logs their count at start). */
    suspend fun getPendingRecordingUris(): List<Uri>

    /** Written from the engine controller: its recording mode's driving starts recording (stopped calls close). */
    suspend fun startRecording()
}
