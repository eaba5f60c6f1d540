/*
 * Decorates an AuthenticationManager so that each call and each emitted state is logged through a
 * TaggedApiLogger, with personal data passed through the TextTransformer first. Every suspend
 * method builds its argument map from redacted values and hands it to logSuspendCall. Inside the
 * lambda, the delegate runs with the original, unredacted arguments. The redact helpers rebuild
 * model objects only to produce their toString text for the log.
 */
package com.talvario.mobilesdk.core.internal.apilog

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.internal.TextTransformer
import com.talvario.mobilesdk.core.internal.redactPii
import com.talvario.mobilesdk.core.tminternal.apilog.logFlow
import com.talvario.mobilesdk.core.tminternal.apilog.logSuspendCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

internal class AuthenticationManagerLogger(
    val delegate: AuthenticationManager,
    val apiLogger: TaggedApiLogger,
    val piiRedacter: TextTransformer,
    scope: CoroutineScope = GlobalScope,
) : AuthenticationManager {
    /**
     * The state is logged once, upstream of sharing. With WhileSubscribed and a replay of one, a
     * single upstream collection (and so one log line per state) runs while subscribers exist, and
     * a new subscriber receives the latest state.
     */
    override val state: Flow<AuthenticationState> =
        delegate.state
            .logFlow(apiLogger) { authState -> authState.redact() }
            .shareIn(scope, SharingStarted.WhileSubscribed(), 1)

    // Loggable form of the identifier with personal data redacted.
    private fun UserIdentifier.redact(): String =
        when (this) {
            is UserIdentifier.PhoneNumber -> UserIdentifier.PhoneNumber(piiRedacter.sanitizeText(phoneNumber))
            is UserIdentifier.Email -> UserIdentifier.Email(piiRedacter.sanitizeText(email))
            is UserIdentifier.AccountId -> UserIdentifier.AccountId(accountId.redactPii(piiRedacter))
            is UserIdentifier.ShortUserId -> UserIdentifier.ShortUserId(shortUserId)
        }.toString()

    /**
     * LoggedIn is rebuilt with a redacted userId, the shortUserId unchanged and an empty map as
     * its third value, so that value's contents never appear in the log; LoggedOut prints as is.
     */
    private fun AuthenticationState.redact(): String =
        when (this) {
            is AuthenticationState.LoggedIn ->
                AuthenticationState.LoggedIn(
                    userId.redactPii(piiRedacter),
                    shortUserId,
                    emptyMap(),
                )
            AuthenticationState.LoggedOut -> this
        }.toString()

    override suspend fun login(
        userIdentifier: UserIdentifier,
        pin: String,
    ) = apiLogger.logSuspendCall(
        "login",
        mapOf(
            "userIdentifier" to userIdentifier.redact(),
            "pin" to piiRedacter.sanitizeText(pin),
        ),
    ) {
        delegate.login(userIdentifier, pin)
    }

    override suspend fun logout() = apiLogger.logSuspendCall("logout") { delegate.logout() }

    override suspend fun refreshSessionId(pin: String) =
        apiLogger.logSuspendCall(
            "refreshSessionId",
            mapOf("pin" to piiRedacter.sanitizeText(pin)),
        ) {
            delegate.refreshSessionId(pin)
        }

    /**
     * A null registrationToken is logged as the text "null", because toString is called on the
     * nullable result of let.
     */
    override suspend fun register(
        userIdentifier: UserIdentifier,
        registrationToken: String?,
    ) = apiLogger.logSuspendCall(
        "register",
        linkedMapOf(
            "userIdentifier" to userIdentifier.redact(),
            "registrationToken" to registrationToken?.let { piiRedacter.sanitizeText(it) }.toString(),
        ),
    ) {
        delegate.register(userIdentifier, registrationToken)
    }

    override suspend fun requestPin(userIdentifier: UserIdentifier) =
        apiLogger.logSuspendCall(
            "requestPin",
            mapOf("userIdentifier" to userIdentifier.redact()),
        ) {
            delegate.requestPin(userIdentifier)
        }
}
