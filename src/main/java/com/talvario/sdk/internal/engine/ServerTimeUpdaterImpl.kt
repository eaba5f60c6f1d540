/*
 * Listens to the server-sync timestamp flow and pushes each emitted value into the filter engine,
 * logging it first. launchIn starts the collection in the given scope, so runIn returns at once
 * and forwarding lasts until the scope is cancelled or the flow ends.
 */
package com.talvario.sdk.internal.engine


import com.talvario.mobilesdk.core.internal.LongFlowProvider
import com.talvario.sdk.CLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ServerTimeUpdaterImpl(
    private val serverSync: LongFlowProvider,
    private val filterEngineInterface: FilterEngineInterface,
): ServerTimeUpdater {

    companion object {
        private const val TAG = "ServerTimeUpdater"
    }

    override fun runIn(scope: CoroutineScope) {
        val flow = serverSync.getTimestampFlow()
        // Forward every server time emitted by the sync flow to the filter engine.
        flow.onEach { timestamp ->
            CLog.i(TAG, "Updating server time to $timestamp")
            // Failures are logged and swallowed, so one failed push does not cancel the collection
            // of later timestamps.
            try {
                filterEngineInterface.pushServerTimestamp(timestamp)
            } catch (ex: Exception) {
                CLog.e(TAG, "FilterEngine pushServerTimestamp failed", ex)
            }
        }
        .launchIn(scope)
    }
}
