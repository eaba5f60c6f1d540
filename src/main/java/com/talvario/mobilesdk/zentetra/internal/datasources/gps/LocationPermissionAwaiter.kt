/*
 * Delegates to the owner's permission watcher, awaiting the owner's shared LOCATION_PERMISSIONS
 * list.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.gps

internal class LocationPermissionAwaiter(
    private val owner: LocationManagerWrapperImpl,
) {
    suspend fun await() {
        owner.permissionWatcher.awaitPermissions(LocationManagerWrapperImpl.LOCATION_PERMISSIONS)
    }
}
