/*
 * Carries a latitude and longitude pair; neither field has a default, so decoding needs both JSON
 * keys.
 */
package com.talvario.mobilesdk.crash.internal.network.crashassist.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LatLngApiModel(
    @SerialName("latitude")
    val lat: Double,
    @SerialName("longitude")
    val lng: Double,
)
