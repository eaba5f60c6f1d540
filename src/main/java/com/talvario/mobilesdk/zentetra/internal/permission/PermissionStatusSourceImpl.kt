/*
 * Builds permission statuses from the manager's required and optional names, checking each name
 * with the permission checker. The result is published through a state flow that refresh rebuilds.
 */
package com.talvario.mobilesdk.zentetra.internal.permission

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import permissions.PermissionChecker

internal class PermissionStatusSourceImpl(
    private val requiredPermissionManager: RequiredPermissionManager,
    private val permissionChecker: PermissionChecker
) : PermissionStatusSource {

    /**
     * The first value is computed at construction, so statuses has a value before any refresh
     * call.
     */
    private val statusState = MutableStateFlow(buildStatuses())
    override val statuses: StateFlow<List<PermissionStatus>> = statusState.asStateFlow()

    override fun refresh() {
        // StateFlow ignores a new list that equals the previous one, so collectors see only real
        // changes.
        statusState.update { buildStatuses() }
    }

    private fun buildStatuses(): ArrayList<PermissionStatus> {
        // Permissions reported as required
        val requiredPermissions = requiredPermissionManager.getRequiredPermissions()
            .map { name -> PermissionStatus(name, true, isGranted(name)) }
        // Permissions reported as optional
        val optionalPermissions = requiredPermissionManager.getOptionalPermissions()
            .map { name -> PermissionStatus(name, false, isGranted(name)) }

        // Required entries come first, then optional ones; a name in both lists appears twice.
        return ArrayList(requiredPermissions + optionalPermissions)
    }

    private fun isGranted(name: String): Boolean {
        return permissionChecker.hasPermission(name)
    }
}
