/*
 * Publishes, as pendingFiles, the strings from requiredPermissionsManager that permissionChecker
 * does not match. The list is computed once at construction and again on each flush.
 */
package app.sensor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import drareria.PendingFilesSource

class PermissionsMonitor(
    private val permissionChecker: StringMatcher,
    private val requiredPermissionsManager: StringListSource
) : PendingFilesSource {
    private val permissionsState = MutableStateFlow(getMissingPermissions())
    override val pendingFiles = permissionsState.asStateFlow()

    fun getMissingPermissions(): ArrayList<String> {
        val permissions = requiredPermissionsManager.strings()
        return permissions
            .filter { permission -> !permissionChecker.matches(permission) }
            .toCollection(arrayListOf<String>())
    }

    /**
     * Setting an equal list emits nothing, because StateFlow compares values and ArrayList
     * compares contents in order.
     */
    override suspend fun flush() {
        val update = getMissingPermissions()
        permissionsState.value = update
    }
}
