/*
 * Maps image-request data according to kind. Kind 0 wraps a ByteArray in a ByteBuffer. Any other
 * kind rewrites an android.resource URI that names a resource by type and name into one that names
 * it by numeric id, and returns null for every other URI.
 */
package app.imageload

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import java.nio.ByteBuffer

class BufferOrResourceMapper(@JvmField val kind: Int) : Mapper<Any, Any> {

    override fun map(data: Any, options: Options): Any? {
        return when (kind) {
            0 -> ByteBuffer.wrap(data as ByteArray)
            else -> {
                val uri = data as Uri
                if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
                    if (!uri.authority.isNullOrBlank() && uri.pathSegments.size == 2) {
                        val packageName = uri.authority ?: ""
                        val packageManager = options.context.packageManager
                        val resources = packageManager.getResourcesForApplication(packageName)
                        // Path segments are type/name.
                        val id = resources.getIdentifier(uri.pathSegments[1], uri.pathSegments[0], packageName)
                        // A zero id means the type and name pair was not found in that package, so
                        // mapping fails with IllegalStateException instead of returning null.
                        check(id != 0) { "Invalid android.resource URI: $uri" }
                        Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$id")
                    } else null
                } else null
            }
        }
    }
}
