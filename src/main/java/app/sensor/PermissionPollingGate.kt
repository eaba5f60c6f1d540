/*
 * Suspends the caller until the permission checker matches every requested permission. If they
 * already match, it returns at once, and an empty list always does. Otherwise it re-checks on each
 * ticker emission.
 */
package app.sensor

import drareria.PendingFilesSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class PermissionPollingGate(
    val permissionsManager: PendingFilesSource,
    private val permissionChecker: PermissionChecker,
    private val pollingTicker: Flow<*>
): TagListHandler {
    override suspend fun handle(permissions: List<String>) {
        if (!permissions.all(permissionChecker::matches)) {
            coroutineScope {
                pollingTicker.first { permissions.all(permissionChecker::matches) }
            }
        }
    }
}
