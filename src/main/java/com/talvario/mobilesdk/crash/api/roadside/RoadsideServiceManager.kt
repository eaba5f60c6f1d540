package com.talvario.mobilesdk.crash.api.roadside

import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceRequest
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType
import kotlinx.coroutines.flow.Flow

/**
 * Roadside help: which services can be asked for (for a crash, or in general when crashId is
 * null), the requests made so far, and the services to make them with.
 */
public interface RoadsideServiceManager {
    public val services: RoadsideServices

    public val requests: Flow<List<RoadsideServiceRequest>>

    public fun availableServices(crashId: String?): Flow<List<RoadsideServiceType>>

    public suspend fun refreshAvailableServices()

    public suspend fun refreshRequests()
}
