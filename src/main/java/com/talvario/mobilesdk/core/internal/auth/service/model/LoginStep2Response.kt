/*
 * Reply to the second login step; none of the three fields has a default, so decoding fails when
 * any is missing.
 */
package com.talvario.mobilesdk.core.internal.auth.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LoginStep2Response(
    @SerialName("user_id")
    val userId: String,
    @SerialName("session_id")
    val sessionId: String,
    val profile: UserProfile,
)
