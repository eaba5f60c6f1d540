/*
 * Contract for asking whether one permission is currently granted.
 */
package app.weekly

interface PermissionCheck {
    fun hasPermission(): Boolean
}
