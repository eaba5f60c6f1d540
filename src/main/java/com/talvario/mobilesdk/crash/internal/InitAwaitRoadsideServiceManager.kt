/*
 * Serves the roadside service manager API before the crash event exists by putting off each call
 * until the crash event store has loaded the event. It then forwards the call to that event's
 * manager. Flows wrap the delayed lookup in proxyFlow, while suspend methods await it directly.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceRequest
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType
import com.talvario.mobilesdk.util.internal.proxyFlow
import kotlinx.coroutines.flow.Flow

/**
 * A [RoadsideServiceManager] that waits for the crash event to be loaded, and then delegates
 * to the [RoadsideServiceManager] from the crash event.
 */
internal class InitAwaitRoadsideServiceManager(
    private val initializer: CrashEventStore,
    override val services: RoadsideServicesImpl,
) : RoadsideServiceManager {

    override val requests: Flow<List<RoadsideServiceRequest>> = proxyFlow { delegate().requests }

    /**
     * Every call asks the store again; this class keeps no reference to the loaded manager.
     */
    private suspend fun delegate(): RoadsideServiceManager =
        initializer.loadCrashEvent().roadsideServiceManager

    override fun availableServices(
        requestId: String?
    ): Flow<List<RoadsideServiceType>> = proxyFlow { delegate().availableServices(requestId) }

    override suspend fun refreshAvailableServices() {
        delegate().refreshAvailableServices()
    }

    override suspend fun refreshRequests() {
        delegate().refreshRequests()
    }
}
