/*
 * Tracks whether crash detection is enabled and exposes it as a flow. enableDevice writes the
 * device flag locally. refresh reads the session identifiers, passes them back to the provider,
 * fetches driver settings and stores the account flag. crashDetectionStatus turns each stored row
 * into a CrashDetectionStatus2.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class CrashSettingsRepositoryImpl(
    private val crashSettingsDao: CrashSettingsDao,
    private val crashSettingsService: CrashSettingsApi,
    private val idProvider: SessionInfoProvider,
    private val dispatchers: DefaultCoroutineDispatchers
) : CrashSettingsController {

    override suspend fun enableDevice(newDeviceEnabled: Boolean) {
        crashSettingsDao.updateEnabledLocal(newDeviceEnabled)
    }

    /**
     * If no settings row is stored, both fields are null rather than false. The mapping runs on
     * the default dispatcher.
     */
    override val crashDetectionStatus: Flow<CrashDetectionStatus2> get() {
        return crashSettingsDao.get()
            .map { crashSettings ->
                crashSettings?.let {
                    CrashDetectionStatus2(
                        isEnabledForAccount = it.isEnabledForAccount,
                        isEnabledForDevice = it.isEnabledForDevice
                    )
                }?: CrashDetectionStatus2(
                    isEnabledForAccount = null,
                    isEnabledForDevice = null
                )
            }.flowOn(dispatchers.defaultDispatcher)
    }

    override suspend fun refresh() {
        // first() suspends until the provider emits, then takes only that one value.
        val identifiers = idProvider.getSessionInfos().first()
        idProvider.updateSessionInfo(identifiers)
        // If this call throws, the account flag is left unchanged, because the DAO write comes
        // after it.
        val settingsModel = crashSettingsService.getDriverSettings()
        crashSettingsDao.updateEnabledForAccount(settingsModel.isDriverCrashEligible)
    }
}
