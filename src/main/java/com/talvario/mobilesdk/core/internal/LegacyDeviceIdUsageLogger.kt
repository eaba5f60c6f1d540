package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager

/**
 * Logs an error when the stored device ID differs from the generated one.
 */
internal class LegacyDeviceIdUsageLogger(
    private val deviceIdFactory: AndroidDeviceIdProvider,
    private val appInfoManager: AppInfoManager
) : Startable {
    override suspend fun logLegacyDeviceIdUsage() {
        // Only logs the mismatch. The stored ID is left unchanged, so appInfoManager keeps
        // returning it.
        if (appInfoManager.deviceId() != deviceIdFactory.fetchString()) {
            LogFacade.error(
                "DeviceIdUsageLogger",
                "Stored and generated device IDs do not match"
            )
        }
    }

    companion object
}
