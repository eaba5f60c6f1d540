/*
 * Serializable registration response with user id, session id and UserProfile; all three lack
 * defaults, so decoding fails when any key is missing.
 */
package com.talvario.mobilesdk.core.internal.auth.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RegisterResponse(
    @SerialName("user_id")
    val userId: String,
    @SerialName("session_id")
    val sessionId: String,
    @SerialName("profile")
    val profile: UserProfile,
)
