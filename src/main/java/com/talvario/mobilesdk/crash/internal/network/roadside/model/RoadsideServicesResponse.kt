/*
 * Deserializes a roadside services response, taking the services list from the JSON "results"
 * array.
 */
package com.talvario.mobilesdk.crash.internal.network.roadside.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RoadsideServicesResponse (
    @SerialName("results")
    val services: List<RoadsideServiceApiModel>
)
