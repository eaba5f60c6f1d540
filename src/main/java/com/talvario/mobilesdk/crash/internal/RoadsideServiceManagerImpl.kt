/*
 * Implements the public roadside-service manager purely by delegation. The available-service and
 * request flows and both refresh calls go to RoadsideRepositoryImpl. Service actions are exposed
 * as the given RoadsideServicesImpl2 instance. It keeps no state of its own.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceRequest
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType
import kotlinx.coroutines.flow.Flow

internal class RoadsideServiceManagerImpl(
    private val servicesImpl: RoadsideServicesImpl2,
    private val repository: RoadsideRepositoryImpl
) : RoadsideServiceManager {
    /**
     * The timeout is passed through unchanged, null included.
     */
    override fun availableServices(timeout: String?): Flow<List<RoadsideServiceType>> =
        repository.availableServices(timeout)

    /**
     * Read once at construction, so this holds the flow the repository exposed at that moment.
     */
    override val requests: Flow<List<RoadsideServiceRequest>> = repository.requests

    override val services: RoadsideServices = servicesImpl

    override suspend fun refreshAvailableServices() {
        repository.refreshAvailableServices()
    }

    override suspend fun refreshRequests() {
        repository.refreshRequests()
    }
}
