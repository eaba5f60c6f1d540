/*
 * Checks whether the held Context has been granted a permission by asking ContextCompat.
 */
package app.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import permission.PermissionChecker

class ContextPermissionChecker(private val context: Context) : PermissionChecker {

    override fun hasPermission(permission: String): Boolean {
        // Any result other than PERMISSION_GRANTED, such as PERMISSION_DENIED, returns false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
