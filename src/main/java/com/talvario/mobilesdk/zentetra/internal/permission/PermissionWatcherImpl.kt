package com.talvario.mobilesdk.zentetra.internal.permission

import com.talvario.mobilesdk.zentetra.internal.util.createBackoffTicker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import permissions.PermissionChecker

/**
 * Class for awaiting changes to permission status.
 */
internal class PermissionWatcherImpl(
    private val permissionManager: PermissionStatusSource,
    private val permissionChecker: PermissionChecker
) : PermissionWatcher {

    private val ticker = createBackoffTicker(
        POLL_INTERVAL_MILLIS,
        MAX_BACKOFF_MILLIS
    )

    override suspend fun awaitPermissions(permissions: List<String>) {
        // Checked directly, so no polling starts when nothing is missing; an empty list returns at
        // once.
        val allPermissionsGranted = permissions.all(permissionChecker::hasPermission)

        // Nothing to wait for when every permission is already granted
        if (allPermissionsGranted) return

        coroutineScope {
            val polling = launch {
                ticker.collect { permissionManager.refresh() }
            }
            // Collect from the permission state flow until none of the given permissions is missing
            permissionManager.statuses
                .filter { statuses -> statuses.filter { !it.granted }.none { it.name in permissions } }
                .first()
            // coroutineScope waits for its children, so polling must be cancelled for this call to
            // return.
            polling.cancel()
        }
    }

    companion object {
        private val POLL_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(5)
        private val MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(15)
    }

}
