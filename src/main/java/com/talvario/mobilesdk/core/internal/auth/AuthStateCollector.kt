/*
 * Turns each core event into an authentication state and passes it downstream, so every incoming
 * event yields exactly one state: a valid session becomes logged-in, anything else logged-out.
 */
package com.talvario.mobilesdk.core.internal.auth

import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.internal.CoreEventBase
import com.talvario.mobilesdk.core.internal.CoreEventSingleton
import com.talvario.mobilesdk.core.internal.ValidSession
import kotlinx.coroutines.flow.FlowCollector

internal class AuthStateCollector(private val downstream: FlowCollector<AuthenticationState>) : FlowCollector<CoreEventBase> {
    override suspend fun emit(value: CoreEventBase) {

        val authState = when(value) {
            is ValidSession -> {
                // Adding a pair to a map gives a new map, so a sessionId key already in
                // extraFields is replaced by the session's own id.
                val extraArgs = value.extraFields + ("sessionId" to value.sessionId)
                AuthenticationState.LoggedIn(value.userId, value.shortUserId, extraArgs)
            }
            else -> {
                AuthenticationState.LoggedOut
            }
        }
        downstream.emit(authState)
    }
}
