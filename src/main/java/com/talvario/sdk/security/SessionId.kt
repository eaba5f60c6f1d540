package com.talvario.sdk.security

import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState

/**
 * The session id of a signed-in state: the core keeps it under "sessionId" in the state's
 * analytic tokens.
 */
internal val AuthenticationState.LoggedIn.sessionId: String
    get() = analyticTokens["sessionId"] as String
