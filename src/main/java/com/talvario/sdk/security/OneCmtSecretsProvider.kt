/*
 * Serves session and user identifiers taken from the authentication manager's state. Synchronous
 * getters read the latest state through the currentValue delegate, and subscribe streams the short
 * user id to Rx observers. A getter yields a real value only while the state is LoggedIn.
 * Otherwise sessionId and userSecret return null and userID returns 0.
 */
package com.talvario.sdk.security

import io.reactivex.Observer

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.sdk.internal.util.currentValue
import com.talvario.sdk.util.Dispatchers
import com.talvario.sdk.util.handlerPolicy
import com.talvario.sdk.util.observe

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map

internal class OneCmtSecretsProvider(
    private val authManager: AuthenticationManager,
    private val scope: CoroutineScope,
    private val dispatchers: Dispatchers,
) : SecretsProvider {

    // Bridge auth state flow into a "current value".
    private val authState: AuthenticationState by currentValue(authManager.state, scope)

    override val sessionId: String?
        get() = (authState as? AuthenticationState.LoggedIn)?.let {
            it.sessionId
        }
    override val userID: Long get() = authState.toShortUserId()
    override val userSecret: String?
        // Despite its name, this holds the userId.
        get() = (authState as? AuthenticationState.LoggedIn)?.userId

    /**
     * Each emitted auth state is mapped to its short user id, so observers receive 0 for any state
     * other than LoggedIn.
     */
    override fun subscribe(observer: Observer<Long>) {
        val policy = handlerPolicy()

        observe(
            scope, observer, dispatchers, policy,
            authManager.state
                .map { it.toShortUserId() }
        )
    }

    /**
     * Any state other than LoggedIn maps to 0L rather than null, so userID and subscribers always
     * get a number.
     */
    private fun AuthenticationState.toShortUserId(): Long = when (this) {
        is AuthenticationState.LoggedIn -> shortUserId
        else -> 0L
    }
}
