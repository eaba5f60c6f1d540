/*
 * Drives DrareRia's enabled flag from authentication state. LoggedIn enables it, and any other
 * state disables it.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class DrareRiaEnablerImpl(
    val authenticationManager: AuthenticationManager,
    private val drareRiaExt: DrareRiaExt,
) : DrareRiaEnabler {

    override fun runIn(scope: CoroutineScope) {
        // distinctUntilChanged drops repeated values, so setEnabled runs for the first state and
        // then only on changes. Collection stops when the scope is cancelled.
        authenticationManager.state.map {
            it is AuthenticationState.LoggedIn
        }.distinctUntilChanged().onEach(drareRiaExt::setEnabled).launchIn(scope)
    }
}
