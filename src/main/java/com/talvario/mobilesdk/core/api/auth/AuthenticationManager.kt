package com.talvario.mobilesdk.core.api.auth

import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import kotlinx.coroutines.flow.Flow

/**
 * Signs the user in (identifier, then PIN), registers, requests a PIN, refreshes the session and
 * logs out. [state] follows the stored session.
 */
interface AuthenticationManager {

    val state: Flow<AuthenticationState>

    suspend fun login(identifier: UserIdentifier, pin: String)

    suspend fun logout()

    suspend fun refreshSessionId(pin: String)

    suspend fun register(identifier: UserIdentifier, invitationToken: String?)

    suspend fun requestPin(identifier: UserIdentifier)
}
