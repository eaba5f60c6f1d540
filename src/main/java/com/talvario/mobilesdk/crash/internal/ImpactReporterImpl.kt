/*
 * Turns the impact manager's event stream into a SuspendAction. Each event is handed to the
 * CrashEventHandler, and the CrashManager is then refreshed. If a step throws for one event, it is
 * logged and collection moves on to the next event.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.util.internal.retryWith
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flatMapLatest
import drareria.DrareRiaImpactManager

internal class ImpactReporterImpl(
    private val drareRiaImpactManager: DrareRiaImpactManager,
    private val impactUploader: CrashEventHandler,
    private val crashManager: CrashManager,
    private val retryConfiguration: CrashUploadBackoffPolicy,
) : SuspendAction {

    override suspend fun execute() {
        drareRiaImpactManager.impactEvents()
            .flatMapLatest { it }
            .buffer(onBufferOverflow = BufferOverflow.DROP_OLDEST)
            .collect { event ->
                try {
                    impactUploader.handleEvent(event)
                    // This only runs after handleEvent has returned. The refresh is retried as far
                    // as the policy's retryPredicate allows.
                    retryWith(retryConfiguration.retryPredicate) {
                        crashManager.refresh()
                    }
                } catch (ex : Throwable) {
                    CrashLog.logger.e("ImpactReporter", "Impact upload failed", throwable = ex)
                }
            }
    }
}
