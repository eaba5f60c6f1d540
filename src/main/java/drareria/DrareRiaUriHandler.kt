/*
 * Accepts URIs to handle, and streams the resulting playback events and any errors.
 */
package drareria

import android.net.Uri

import kotlinx.coroutines.flow.Flow

interface DrareRiaUriHandler {
    val errors: Flow<Throwable>
    fun close()
    fun handleUri(uri: Uri)
    val results: Flow<PlaybackEvent>
}
