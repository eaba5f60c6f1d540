/*
 * Exposes crash settings backed by CrashSettingsRepositoryImpl. The raw CrashDetectionStatus2 flow
 * passes through unchanged, while crashDetectionStatus maps each value to the public
 * CrashDetectionStatus. Writes and refreshes go straight to the repository.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager
import com.talvario.mobilesdk.crash.api.settings.model.CrashDetectionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class CrashSettingsManagerImpl(
    private val repository: CrashSettingsRepositoryImpl
) : CrashSettingsManager, CrashDetectionStatusSource {

    companion object {}

    override val crashDetectionStatus2: Flow<CrashDetectionStatus2>
        get() = repository.crashDetectionStatus

    override val crashDetectionStatus: Flow<CrashDetectionStatus>
        get() = repository.crashDetectionStatus.map {
            // Example: account true with device null gives CrashDetectionStatus(true, true).
            it.toCrashDetectionStatus()
        }

    override suspend fun enableDevice(enabled: Boolean) {
        repository.enableDevice(enabled)
        // Refresh starts only after the enable call returns, so it runs after the change is
        // written.
        repository.refresh()
    }

    override suspend fun refresh() {
        repository.refresh()
    }

    // A missing enabled flag counts as enabled.
    private fun CrashDetectionStatus2.toCrashDetectionStatus() =
        CrashDetectionStatus(isEnabledForAccount, isEnabledForDevice ?: true)
}
