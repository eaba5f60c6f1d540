/*
 * Declares a source of permission requests, observed as a Flow, with suspending calls to update
 * them and mark permissions finished.
 */
package com.talvario.cmtutility.api.materialsProvider

import com.talvario.cmtfoundation.api.configuration.permissionRequests.model.PermissionRequests
import kotlinx.coroutines.flow.Flow

interface PermissionRequestsProvider {
    suspend fun updatePermissionRequests(permissionRequests: PermissionRequests)
    suspend fun setPermissionsFinished()
    val permissionRequests: Flow<PermissionRequests>
}
