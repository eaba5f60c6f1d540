package com.talvario.mobilesdk.core.api.auth.model

/**
 * Whether a session is stored. [LoggedIn.analyticTokens] holds the session's extra fields.
 */
sealed class AuthenticationState {

    data class LoggedIn(
        val userId: String,
        val shortUserId: Long,
        val analyticTokens: Map<String, Any?>,
    ) : AuthenticationState()

    data object LoggedOut : AuthenticationState()
}
