/*
 * Reports a permission as matching only when the app holds it, since zero is PERMISSION_GRANTED.
 */
package app.sensor

import android.content.Context
import androidx.core.content.ContextCompat

class PermissionChecker(
    private val context: Context
) : StringMatcher {
    override fun matches(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == 0
}
