package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.permissioncheck

import kotlinx.coroutines.flow.Flow

/**
 * Bootstrapper stage that exposes missing permission names as a flow.
 */
interface PermissionCheckStage {
    /**
     * Provides the list of missing permissions.
     * Permissions are observed for changes to their state.
     */
    fun missingPermissions(): Flow<List<String>>
}
