/*
 * Deserializes a roadside service-requests response, taking the requests list from the JSON
 * "results" array.
 */
package com.talvario.mobilesdk.crash.internal.network.roadside.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RoadsideServiceRequestsResponse(
    @SerialName("results")
    val requests: List<RoadsideServiceRequestsApiModel>
)
