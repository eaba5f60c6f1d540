package com.talvario.mobilesdk.crash.internal.network.roadside.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A roadside service as the crash-assist server lists it: its type ("EMS", "TOW") and whether it
 * can be requested now ("available").
 */
@Serializable
internal data class RoadsideServiceApiModel(
    @SerialName("type") val type: String,
    @SerialName("status") val status: String,
)
