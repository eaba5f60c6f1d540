/*
 * Holds one polling entry; state stays raw text, and no field has a default, so each is required.
 */
package com.talvario.mobilesdk.crash.internal.network.crashsettings.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CrashPollingConfigurationApiModel(
    val state: String,
    @SerialName("maximum")
    val max: Long,
    val interval: Long,
)
