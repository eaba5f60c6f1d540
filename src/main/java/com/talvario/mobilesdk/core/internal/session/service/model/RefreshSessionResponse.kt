/*
 * Response body whose session_id field is deserialized into sessionId by kotlinx.serialization.
 */
package com.talvario.mobilesdk.core.internal.session.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshSessionResponse(
    @SerialName("session_id")
    val sessionId: String
)
