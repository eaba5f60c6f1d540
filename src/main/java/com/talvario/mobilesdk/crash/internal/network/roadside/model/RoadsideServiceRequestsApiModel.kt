package com.talvario.mobilesdk.crash.internal.network.roadside.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A roadside service request the driver made, as the crash-assist server returns it.
 */
@Serializable
internal data class RoadsideServiceRequestsApiModel(
    @SerialName("id") val id: String,
    @SerialName("type") val type: String,
    @SerialName("crash_notification_id") val crashId: String? = null,
    @SerialName("params") val params: Map<String, String> = emptyMap(),
)
