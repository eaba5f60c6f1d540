/*
 * Declares a stream of permission status lists for callers to collect.
 */
package com.talvario.mobilesdk.zentetra.internal.permission

import kotlinx.coroutines.flow.Flow

internal interface PermissionObserver {
    fun observePermissions(): Flow<List<PermissionStatus>>
}
