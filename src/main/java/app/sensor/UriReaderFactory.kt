/*
 * Builds a RecordingReader for the given Uri from the resolver and Gson, and calls rewind() on it
 * before returning it.
 */
package app.sensor

import android.content.ContentResolver
import android.net.Uri
import com.google.gson.Gson

class UriReaderFactory(
    val contentResolver: ContentResolver,
    val gson: Gson,
) : UriResolver {
    override fun resolveUri(uri: Uri) = RecordingReader(
        contentResolver,
        gson,
        uri,
    ).apply {
        rewind()
    }
}
