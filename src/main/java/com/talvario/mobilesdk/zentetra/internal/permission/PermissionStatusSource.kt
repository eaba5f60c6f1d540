/*
 * Exposes the latest permission statuses and a way to recompute them.
 */
package com.talvario.mobilesdk.zentetra.internal.permission

import kotlinx.coroutines.flow.StateFlow

internal interface PermissionStatusSource {
    val statuses: StateFlow<List<PermissionStatus>>
    fun refresh()
}
