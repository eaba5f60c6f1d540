/*
 * Turns a numeric resource id into an android.resource URI for the app's own package, and returns
 * null when the id has no resource entry.
 */
package app.imageload

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import coil.request.Options

class ResourceIdMapper : Mapper<Any, Any> {

    override fun map(data: Any, options: Options): Any? = try {
        val context = options.context
        val id = (data as Number).toInt()
        if (context.resources.getResourceEntryName(id) == null) return null
        Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$id")
    } catch (e: Resources.NotFoundException) { null }
}
