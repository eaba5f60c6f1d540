package com.talvario.sdk.internal.util

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import javax.inject.Provider
import kotlinx.coroutines.runBlocking

internal class DeviceIdProviderImpl(
    internal val appInfoManager: Provider<AppInfoManager>
) : DeviceIdProvider {
    // Blocks the calling thread on first access only; the lazy delegate caches the result.
    override val deviceId: String by lazy {
        // When called from a coroutine, this blocks that coroutine's thread until deviceId()
        // returns.
        runBlocking { appInfoManager.get().deviceId() }
    }
}
