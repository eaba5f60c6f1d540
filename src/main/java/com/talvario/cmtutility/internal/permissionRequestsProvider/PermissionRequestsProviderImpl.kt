/*
 * Backs the permission-request provider with the content DataStore: the flow and the full update
 * pass straight through, and the finish step reads the current value once and writes back a copy.
 */
package com.talvario.cmtutility.internal.permissionRequestsProvider

import com.talvario.cmtfoundation.api.configuration.permissionRequests.model.PermissionRequests
import com.talvario.cmtutility.api.materialsProvider.PermissionRequestsProvider
import datastore.ContentDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Permission-request state kept in the content DataStore (`permission-requests.json`).
 */
class PermissionRequestsProviderImpl(val dataStore: ContentDataStore) : PermissionRequestsProvider {

    override val permissionRequests: Flow<PermissionRequests>
        get() = dataStore.permissionRequestsFlow

    override suspend fun updatePermissionRequests(permissionRequests: PermissionRequests) {
        dataStore.updatePermissionRequests(permissionRequests)
    }

    /** Keeps the request counts and marks the walk-through finished. */
    override suspend fun setPermissionsFinished() {
        // first() waits for the store's current value; copy keeps every other field as it was and
        // only sets finishedPermissions.
        dataStore.updatePermissionRequests(
            dataStore.permissionRequestsFlow.first().copy(finishedPermissions = true)
        )
    }
}
