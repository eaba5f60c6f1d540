/*
 * Decorates another activity source so that collecting its activity flow first waits, through the
 * permission watcher, for the delegate's required permissions, while permission requirements pass
 * through unchanged.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.activity

import com.talvario.mobilesdk.zentetra.internal.permission.PermissionWatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

class PermissionAwareActivityWrapper(
    private val delegate: ActivityRecognitionSource,
    private val permissionWatcher: PermissionWatcher
) : ActivityRecognitionSource {

    override fun getRequiredPermissions() = delegate.getRequiredPermissions()

    /**
     * onStart runs on each collection, so every collector waits before the delegate's flow starts.
     */
    override fun observeActivities(minimalIntervalInMillis: Long): Flow<ActivityResult> {
        return delegate.observeActivities(minimalIntervalInMillis)
            .onStart { permissionWatcher.awaitPermissions(getRequiredPermissions()) }
    }
}
