/*
 * Collects the authentication state for the lifetime of the scope and applies each state to the
 * whitelist and the tag connection. A log-in passes the user id to logOn, which keeps or resets
 * the list. A log-out empties the list first and then marks the tag connection disconnected.
 */
package com.talvario.sdk.internal.tag

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.sdk.TagConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Follows the sign-in state: a log-on hands the whitelist to that user; a log-out empties it and
 * drops the tag connection.
 */
internal class TagWhitelistLogOnAuthUtilityImpl(
    private val authenticationManager: AuthenticationManager,
    private val whitelistManager: TagWhitelistManager,
    private val connectionFlow: TagConnectionFlow,
) : TagWhitelistLogOnAuthUtility {

    override fun runIn(scope: CoroutineScope) {
        scope.launch {
            // Every emission is handled, repeated LoggedIn states included; logOn returns early
            // when the owner has not changed.
            authenticationManager.state.collect { state ->
                when (state) {
                    is AuthenticationState.LoggedIn -> whitelistManager.logOn(state.userId)
                    AuthenticationState.LoggedOut -> {
                        whitelistManager.clear()
                        connectionFlow.update(TagConnectionState.DISCONNECTED)
                    }
                }
            }
        }
    }
}
