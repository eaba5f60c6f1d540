package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.TowService
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices

/**
 * Waits for the crash component to become available, then forwards tow requests
 * to its tow service.
 *
 * @param initializer Get CrashComponent object, then use it to get the TowService object
 */
internal class InitAwaitTowService internal constructor(private val initializer: CrashEventStore) :
    TowService {

    /**
     * Each call looks the tow service up again through the initializer; nothing is cached between
     * requests.
     */
    override suspend fun requestTow(
        roadsideServiceProviderName: String?,
        localServiceAdditionalData: Map<String, Any>?
    ) {
        // Suspends in loadCrashEvent until the component is available, so a request made early
        // waits rather than proceeding without a service.
        val towService = awaitService()
        towService.requestTow(roadsideServiceProviderName, localServiceAdditionalData)
    }

    private suspend fun awaitService(): TowService {
        val component = initializer.loadCrashEvent()
        val roadsideServiceComponent: RoadsideServiceManager = component.roadsideServiceManager
        val services: RoadsideServices = roadsideServiceComponent.services
        return services.towService
    }
}
