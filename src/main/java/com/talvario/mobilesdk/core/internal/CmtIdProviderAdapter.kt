/*
 * Turns the authentication manager's state stream into a stream of session infos. Each collect of
 * the returned flow collects authenticationManager.state again and maps every state through
 * toCmtSessionInfo, emitting one value per state. Updates do not use this flow; they go straight
 * to the model transformer.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.internalcoreapi.internal.CmtSessionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CmtIdProviderAdapter(
    private val authenticationManager: com.talvario.mobilesdk.core.api.auth.AuthenticationManager,
    private val appInfoManager: com.talvario.mobilesdk.core.api.appinfo.AppInfoManager,
    private val sessionInfoRequirer: ModelTransformer,
) : com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider {
    private class SessionInfoFlow(private val state: Flow<AuthenticationState>, private val owner: CmtIdProviderAdapter): Flow<CmtSessionInfo?> {
        override suspend fun collect(collector: FlowCollector<CmtSessionInfo?>) {
            state.collect(SessionInfoCollector(collector, owner))
        }

        /**
         * The conversion suspends inside emit, so the next upstream state is not handled until the
         * mapped value has been emitted downstream.
         */
        private class SessionInfoCollector(private val downstream: FlowCollector<CmtSessionInfo?>, private val owner: CmtIdProviderAdapter): FlowCollector<AuthenticationState> {
            override suspend fun emit(value: AuthenticationState) {
                val sessionInfo = owner.toCmtSessionInfo(value)
                downstream.emit(sessionInfo)
            }
        }
    }

    override fun getSessionInfos(): Flow<CmtSessionInfo?> {
        val state = authenticationManager.state
        return SessionInfoFlow(state, this)
    }

    override fun updateSessionInfo(authInfo: CmtSessionInfo?): CmtSessionInfo {
        return sessionInfoRequirer.transform(authInfo)
    }

    /**
     * Only a LoggedIn state yields info: the device id read at that moment is paired with the
     * state's userId as driverId. Every other state maps to null.
     */
    private suspend fun toCmtSessionInfo(authState: AuthenticationState): CmtSessionInfo? {
        return when (authState) {
            is AuthenticationState.LoggedIn -> {
                val deviceID = appInfoManager.deviceId()
                CmtSessionInfo(deviceId = deviceID, driverId = authState.userId)
            }
            else -> null
        }
    }
}
