/*
 * Hands out session infos only after asynchronous core initialization has finished, delegating to
 * the initialized component's deviceInfo provider. The flow is built once per instance, so every
 * caller receives the same proxied flow.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.internalcoreapi.internal.CmtSessionInfo
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.proxyFlow
import kotlinx.coroutines.flow.Flow

/**
 * [SessionInfoProvider] that awaits SDK initialization before providing the session information
 */
class InitAwaitSessionInfoProvider(
    private val initializer: CoreAsyncInitializer,
    private val sessionInfoRequirer: SessionAuthGuard,
) : SessionInfoProvider {
    private val sessionInfoFlow = proxyFlow {
        awaitSessionInfo().getSessionInfos()
    }

    override fun getSessionInfos(): Flow<CmtSessionInfo?> {
        return sessionInfoFlow
    }

    private suspend fun awaitSessionInfo(): SessionInfoProvider {
        val component = initializer.initialize()
        return component.deviceInfo
    }

    /**
     * Runs the guard's transform and then returns the argument itself. A null argument still
     * passes through transform and then throws NullPointerException.
     */
    override fun updateSessionInfo(sessionInfo: CmtSessionInfo?): CmtSessionInfo {
        sessionInfoRequirer.transform(sessionInfo)
        return sessionInfo!!
    }
}
