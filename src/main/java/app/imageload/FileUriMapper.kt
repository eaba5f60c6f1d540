/*
 * Kind 0 turns a Uri with no scheme or the file scheme into a File, but only when its path is
 * absolute, and returns null for other URIs. Any other kind parses a String into a Uri.
 */
package app.imageload

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import coil.util.l_2
import java.io.File

class FileUriMapper(@JvmField val kind: Int) : Mapper<Any, Any> {

    override fun map(data: Any, options: Options): Any? {
        return when (kind) {
            0 -> {
                val uri = data as Uri
                when {
                    l_2.d(uri) -> null
                    // Only URIs without a scheme or with the file scheme are handled.
                    !(uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) -> null
                    // Rejects relative paths and paths with no segments, such as a bare "/".
                    !(uri.path ?: "").startsWith('/') || uri.pathSegments.firstOrNull() == null -> null
                    uri.scheme == ContentResolver.SCHEME_FILE -> uri.path?.let(::File)
                    else -> File(uri.toString())
                }
            }

            else -> Uri.parse(data as String)
        }
    }
}
