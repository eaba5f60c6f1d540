/*
 * Supplies the permission names treated as required and as optional.
 */
package com.talvario.mobilesdk.zentetra.internal.permission

internal interface RequiredPermissionManager {
    fun getRequiredPermissions(): ArrayList<String>
    fun getOptionalPermissions(): ArrayList<String>
}
