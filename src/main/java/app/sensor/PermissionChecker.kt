package app.sensor

import android.content.Context
import androidx.core.content.ContextCompat as PermissionCompat

class PermissionChecker(
    private val context: Context
) : StringMatcher {
    /**
     * Zero is PERMISSION_GRANTED; any other result counts as not matching.
     */
    override fun matches(permission: String) =
        PermissionCompat.checkSelfPermission(context, permission) == 0
}
