/*
 * Serializable response holding one session id; decoding fails if the "session_id" key is absent.
 */
package com.talvario.mobilesdk.core.internal.auth.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SessionIdRefreshResponse(
    @SerialName("session_id")
    val sessionId: String,
)
