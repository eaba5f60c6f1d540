/*
 * Turns a saved event into a session token, activates it on the session manager, and then holds
 * the caller until authentication reports a logged-in state, so saveEvent returns only once that
 * state is seen.
 */
package com.talvario.mobilesdk.core.internal.session

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.internal.EventStore
import com.talvario.mobilesdk.core.internal.SessionToken

import kotlinx.coroutines.flow.first

internal class SessionActivatorImpl(
    private val sessionManager: SessionManagerImpl,
    private val authenticationManager: AuthenticationManager
) : EventStore {

    override suspend fun saveEvent(
        sessionId: String,
        tenant: String,
        timestampMillis: Long,
        attributes: Map<String, Any>
    ) {
        val token = SessionToken(sessionId, null, tenant, timestampMillis, attributes)
        // Activation runs before the wait, so the session starts even if login never arrives.
        sessionManager.activate(token)
        // Suspend until the user is logged in
        authenticationManager.state.first { authState ->
            authState is AuthenticationState.LoggedIn
        }
    }
}
