/*
 * Contract for mapping an Android Uri to a PlaybackRecording.
 */
package app.sensor

import android.net.Uri

interface UriResolver {
    fun resolveUri(uri: Uri): PlaybackRecording
}
