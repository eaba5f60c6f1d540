package com.talvario.mobilesdk.core.internal.auth

import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.internal.CoreEventBase
import kotlinx.coroutines.flow.Flow

/**
 * The session events as authentication states (see [AuthStateFlow]).
 */
internal fun Flow<CoreEventBase>.mapToAuthenticationState(): Flow<AuthenticationState> = AuthStateFlow(this)
