/*
 * Abstraction over runtime permission checks by permission name.
 */
package com.talvario.mobilesdk.crash.internal

internal interface PermissionChecker {
    fun hasPermission(permission: String): Boolean
}
