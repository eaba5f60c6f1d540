/*
 * JSON request body holding the ems_requested flag and the time it was set.
 */
package com.talvario.mobilesdk.crash.internal.network.crashassist.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The time is a plain string; no format is checked when it is encoded.
 */
@Serializable
data class CrashConfirmationRequest(
        @SerialName("ems_requested")
        val emsRequested: Boolean,
        @SerialName("ems_requested_datetime")
        val timeOfEmsRequest: String
)
