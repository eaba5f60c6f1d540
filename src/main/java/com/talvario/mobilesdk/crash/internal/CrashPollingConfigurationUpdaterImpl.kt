/*
 * Keeps the crash polling configuration fresh for as long as session info keeps arriving. Execute
 * suspends until the session flow completes. Each non-null emission triggers one refresh of the
 * repository.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.retryWith
import kotlinx.coroutines.flow.collect

/**
 * Collect [SessionInfoProvider.sessionInfos], when the [SessionInfo] is no longer "null" call
 * refresh on the [CrashPollingConfigurationRepositoryImpl].
 */
internal class CrashPollingConfigurationUpdaterImpl(
    private val crashPollingConfigurationRepository: CrashPollingConfigurationRepositoryImpl,
    private val idProvider: SessionInfoProvider,
    private val retryConfiguration: CrashBackoffPolicy
) : SuspendCallback {
    override suspend fun execute() {
        idProvider.sessionInfos.collect {
            if (it != null) {
                // Failed refreshes are retried as retryWith allows under the backoff policy's
                // retryPredicate; null emissions never reach this point.
                retryWith(retryConfiguration.retryPredicate) {
                    crashPollingConfigurationRepository.refresh()
                }
            }
        }
    }
}
