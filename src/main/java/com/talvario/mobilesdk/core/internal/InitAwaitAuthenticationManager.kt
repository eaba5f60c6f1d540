/*
 * Lets callers use authentication before SDK setup has finished. Each operation suspends on the
 * Bootstrapper until the app component is available, then runs the same call on that component's
 * manager. The state flow is built by proxyFlow from a suspending block that returns the real
 * manager's flow.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.util.internal.proxyFlow
import kotlinx.coroutines.flow.Flow

/**
 * An [AuthenticationManager] that waits for the initializer to provide the real manager
 * and then delegates every operation to it.
 */
class InitAwaitAuthenticationManager(
    private val initializer: Bootstrapper,
) : AuthenticationManager {

    override val state: Flow<AuthenticationState> = proxyFlow {
        resolveDelegate().state
    }

    /**
     * The manager is not cached: every call awaits awaitAppComponent again and uses whichever
     * manager that call returns.
     */
    private suspend fun resolveDelegate(): AuthenticationManager =
        initializer.awaitAppComponent().authenticationManager

    override suspend fun login(user: UserIdentifier, password: String) =
        resolveDelegate().login(user, password)

    override suspend fun logout() =
        resolveDelegate().logout()

    override suspend fun refreshSessionId(sessionId: String) =
        resolveDelegate().refreshSessionId(sessionId)

    /**
     * The password may be null and is passed through unchanged to the real manager.
     */
    override suspend fun register(user: UserIdentifier, password: String?) =
        resolveDelegate().register(user, password)

    override suspend fun requestPin(user: UserIdentifier) =
        resolveDelegate().requestPin(user)
}
