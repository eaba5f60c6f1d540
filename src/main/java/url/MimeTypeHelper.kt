/*
 * Looks up a URI's MIME type from its file extension, lowercased, and returns an empty string when
 * the type is unknown.
 */
package url

import android.net.Uri
import android.webkit.MimeTypeMap
import java.util.Locale

fun Uri.getMimeType(): String {
    val extension = MimeTypeMap.getFileExtensionFromUrl(toString())
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))?.let {
        return it.lowercase(Locale.ROOT)
    }
    return ""
}
