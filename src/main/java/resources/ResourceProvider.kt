package resources

import strings.StringLookup
import android.content.Context

/**
 * Reads the app's resources (strings, plurals, string arrays) for view models and card
 * generators, which hold no Context of their own.
 */
class ResourceProvider(private val context: Context) : StringLookup {

    fun getString(id: Int, vararg formatArgs: Any): String =
        if (formatArgs.isEmpty()) context.getString(id) else context.getString(id, *formatArgs)

    fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any): String =
        if (formatArgs.isEmpty()) context.resources.getQuantityString(id, quantity)
        else context.resources.getQuantityString(id, quantity, *formatArgs)

    /** The text of a string resource that names something (a permission, a key). */
    override fun getName(id: Int): String = context.getString(id)

    /** The items of a string-array resource. */
    override fun getNameList(id: Int): Array<String> = context.resources.getStringArray(id)
}
