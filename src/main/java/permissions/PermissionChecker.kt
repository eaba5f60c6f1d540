package permissions

/**
 * Tells whether the app holds a runtime permission (a manifest permission name such as
 * ACCESS_FINE_LOCATION). Callers ask it as hasPermission, isGranted or by invoking it.
 */
interface PermissionChecker {
    fun hasPermission(permission: String): Boolean

    fun isGranted(permission: String): Boolean = hasPermission(permission)

    operator fun invoke(permission: String): Boolean = hasPermission(permission)
}
