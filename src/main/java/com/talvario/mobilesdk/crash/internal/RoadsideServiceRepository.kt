/*
 * Source of roadside service data: a stream of requests, available service types per optional
 * crash, submission of new requests, and explicit refreshes of both lists.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceRequest
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType
import kotlinx.coroutines.flow.Flow

internal interface RoadsideServiceRepository {

    val requests: Flow<List<RoadsideServiceRequest>>

    /**
     * A null crashId is accepted; the result then covers no specific crash.
     */
    fun availableServices(crashId: String?): Flow<List<RoadsideServiceType>>

    suspend fun requestService(
        type: RoadsideServiceType,
        crashId: String?,
        extras: Map<String, Any>?,
    )

    suspend fun refreshRequests()

    suspend fun refreshAvailableServices()
}
