/*
 * Wraps a roadside service manager so that each member forwards to the delegate and adds logging.
 * Flows are wrapped with logged, suspend refreshes run inside slogged, and the services object
 * goes through the supplied servicesLogger function. The delegate does all the real work.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceRequest
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType
import com.talvario.mobilesdk.internalcoreapi.internal.CmtApiLogger
import com.talvario.mobilesdk.internalcoreapi.internal.logged
import com.talvario.mobilesdk.internalcoreapi.internal.slogged
import kotlinx.coroutines.flow.Flow

internal class RoadsideServiceManagerLogger(
    private val delegate: InitAwaitRoadsideServiceManager,
    private val servicesLogger: (RoadsideServices) -> RoadsideServices,
    private val apiLogger: CmtApiLogger
) : RoadsideServiceManager {
    override fun availableServices(crashId: String?): Flow<List<RoadsideServiceType>> {
        val flow = delegate.availableServices(crashId)
        // Kotlin's toString on a null crashId gives the text "null", so the log map always holds a
        // value.
        return flow.logged(apiLogger, "availableServices", mapOf("crashId" to crashId.toString()))
    }

    /**
     * As a getter, each read wraps the delegate's current requests flow afresh.
     */
    override val requests: Flow<List<RoadsideServiceRequest>> get() {
        return delegate.requests.logged(apiLogger, "requests")
    }

    override val services: RoadsideServices get() {
        return servicesLogger(delegate.services)
    }

    override suspend fun refreshAvailableServices() {
        slogged(apiLogger, "refreshAvailableServices") {
            delegate.refreshAvailableServices()
        }
    }

    override suspend fun refreshRequests() {
        slogged(apiLogger, "refreshRequests") {
            delegate.refreshRequests()
        }
    }
}
