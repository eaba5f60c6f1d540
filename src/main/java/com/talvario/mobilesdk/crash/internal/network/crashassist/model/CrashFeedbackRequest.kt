/*
 * JSON request body holding the user's verification answer and when it was given.
 */
package com.talvario.mobilesdk.crash.internal.network.crashassist.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The time is a plain string; no format is checked when it is encoded.
 */
@Serializable data class CrashFeedbackRequest(
        @SerialName("user_verified")
        val userVerified: Boolean,
        @SerialName("user_verified_datetime")
        val userVerifiedTime: String
)
