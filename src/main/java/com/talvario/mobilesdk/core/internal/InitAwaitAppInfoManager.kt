package com.talvario.mobilesdk.core.internal

import app.di3.AppComponent
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager

/**
 * Init-await decorator for [AppInfoManager].
 *
 * On every call, awaits [Bootstrapper.initialize], takes the real [AppInfoManager]
 * from the resulting [AppComponent] and delegates the call to it.
 */
internal class InitAwaitAppInfoManager(
    private val initializer: Bootstrapper,
) : AppInfoManager {

    /**
     * Not cached: every call suspends until initialization completes and then looks up the manager
     * again.
     */
    private suspend fun delegate(): AppInfoManager {
        val component = initializer.initialize()
        return component.appInfoManager
    }

    override suspend fun deviceId(): String = delegate().deviceId()

    override suspend fun installId(): String = delegate().installId()

    override suspend fun regenerateInstallId() {
        delegate().regenerateInstallId()
    }
}
