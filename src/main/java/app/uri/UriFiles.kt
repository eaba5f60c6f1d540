package app.uri

import android.content.ContentResolver
import android.net.Uri
import java.io.File

object UriFiles {
    /**
     * Creates a [File] from this [Uri].  This is useful for file Uris.
     */
    @JvmStatic
    fun Uri.toFile(): File {
        // Only file-scheme Uris map to a path; content and other schemes throw
        // IllegalArgumentException.
        if (scheme != ContentResolver.SCHEME_FILE) throw IllegalArgumentException("Uri lacks 'file' scheme: $this")
        return File(path ?: throw IllegalArgumentException("Uri path is null: $this"))
    }
}
