/*
 * Wraps the polling entries in one JSON object; the list has no default, so its key is required.
 */
package com.talvario.mobilesdk.crash.internal.network.crashsettings.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CrashPollingConfigurationsApiModel(
    @SerialName("poll_configuration")
    val crashPollingConfigurations: List<CrashPollingConfigurationApiModel>,
)
