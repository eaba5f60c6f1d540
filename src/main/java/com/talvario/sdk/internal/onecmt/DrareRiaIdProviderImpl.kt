/*
 * Supplies session and install identifiers to the sensor engine from the authentication and app
 * info managers. The session flow maps every authentication state: a logged-in state yields the
 * device ID plus user ID, and any other state yields null.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import drareria.DrareRiaIdProvider
import drareria.SessionInfo

class DrareRiaIdProviderImpl(
    private val authenticationManager: AuthenticationManager,
    private val appInfoManager: AppInfoManager,
) : DrareRiaIdProvider {

    override fun getSessionInfoFlow(): Flow<SessionInfo?> =
        authenticationManager.state.map { toSessionInfo(it) }

    override suspend fun getInstallId(): String = appInfoManager.installId()

    /**
     * The device ID is fetched again for each logged-in emission.
     */
    private suspend fun toSessionInfo(state: AuthenticationState) =
        (state as? AuthenticationState.LoggedIn)?.let {
            SessionInfo(
                appInfoManager.deviceId(),
                it.userId,
            )
        }
}
