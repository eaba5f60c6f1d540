/*
 * Serializable request body carrying one required auth code, written under the "auth_code" JSON
 * key.
 */
package com.talvario.mobilesdk.core.internal.auth.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SessionIdRefreshRequest(
    @SerialName("auth_code")
    val authCode: String
)
