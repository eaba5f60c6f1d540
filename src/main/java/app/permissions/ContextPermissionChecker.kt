package app.permissions

import android.content.Context
import android.content.pm.PackageManager
import k0.a_2
import permission.PermissionChecker

class ContextPermissionChecker(private val context: Context) : PermissionChecker {

    override fun hasPermission(permission: String): Boolean {
        // Any result other than PERMISSION_GRANTED counts as the permission not being held.
        return a_2.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
