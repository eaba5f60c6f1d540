/*
 * Turns authentication changes into broadcasts. runIn collects the authentication manager's state
 * flow in the given scope and drops null states. It maps each remaining state to a user ID and
 * sends a broadcast only when that ID differs from the previous one.
 */
package com.talvario.sdk.internal.user

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class OneCmtAuthStateChangeNotifierImpl(
    private val authenticationManager: AuthenticationManager,
    private val broadcastSender: BroadcastSender,
) :
    OneCmtAuthStateChangeNotifier {

        override fun runIn(scope: CoroutineScope) {
        // Collection lasts until the scope is cancelled. Because of distinctUntilChanged, two
        // consecutive non-logged-in states both map to 0 and produce a single broadcast.
        authenticationManager.state
            .filterNotNull()
            .mapToUid()
            .distinctUntilChanged()
            .onEach { uid ->
                broadcastSender.sendAuthStateChanged(shortUserId = uid)
            }
            .launchIn(scope)
    }

        // Logged-in users map to their short user ID, every other state to 0.
        private fun Flow<AuthenticationState>.mapToUid(): Flow<Long> = map { state ->
        when (state) {
            is AuthenticationState.LoggedIn -> state.shortUserId
            else -> 0L
        }
    }
}
