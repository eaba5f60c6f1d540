/*
 * Turns the status source into a polled stream of permission statuses. Each collection starts a
 * child coroutine that calls refresh on every ticker tick, while the source's current and later
 * status lists are re-emitted to the collector. Both run inside coroutineScope, so cancelling the
 * collector also cancels the polling.
 */
package com.talvario.mobilesdk.zentetra.internal.permission

import com.talvario.mobilesdk.zentetra.internal.util.createBackoffTicker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

internal class PermissionObserverImpl(
    private val permissionManager: PermissionStatusSource
) : PermissionObserver {

    private val ticker = createBackoffTicker(
        POLL_INTERVAL_MILLIS,
        MAX_BACKOFF_MILLIS
    )

    override fun observePermissions(): Flow<List<PermissionStatus>> = flow {
        coroutineScope {
            val polling = launch {
                ticker.collect { permissionManager.refresh() }
            }
            // Re-emit permission statuses while the ticker keeps refreshing them
            emitAll(permissionManager.statuses)
            polling.cancel()
        }
    }

    companion object {
        /**
         * These are 5000 ms and 900000 ms, passed to the backoff ticker factory.
         */
        private val POLL_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(5)
        private val MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(15)
    }
}
