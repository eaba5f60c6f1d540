/*
 * Refreshes crash settings each time a non-null session info is emitted and skips null values.
 * collectLatest cancels a refresh still in progress, retries included, when a newer value arrives.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.retryWith
import kotlinx.coroutines.flow.collectLatest

internal class CrashSettingsUpdaterImpl(
    private val idProvider: SessionInfoProvider,
    private val crashSettingsRepository: CrashSettingsRepositoryImpl,
    private val retryConfiguration: CrashBackoffPolicy,
) : CrashStartup {

    override suspend fun run() {
        idProvider.sessionInfos.collectLatest { deviceIdInfo ->
            if (deviceIdInfo != null) {
                // Reruns refresh while the policy's retryPredicate allows it.
                retryWith(retryConfiguration.retryPredicate) {
                    crashSettingsRepository.refresh()
                }
            }
        }
    }
}
