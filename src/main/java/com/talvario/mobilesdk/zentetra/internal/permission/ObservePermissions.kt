package com.talvario.mobilesdk.zentetra.internal.permission

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Emits the first permission snapshot immediately, then refreshes once per tick. */
internal suspend fun ProducerScope<List<PermissionStatus>>.observePermissionStatuses(
    permissionManager: PermissionStatusSource,
    ticker: Flow<Unit>
) {
    // A child of the producer, so cancelled with it; ticks only trigger refresh, and snapshots
    // reach send through statuses.
    launch {
        ticker.collect {
            permissionManager.refresh()
        }
    }

    permissionManager.statuses.collect { send(it) }
}
