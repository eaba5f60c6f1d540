package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.EmsService

/**
 * [EmsService] that waits for the initializer before delegating to the actual service.
 *
 * @property initializer awaited before every request.
 *
 */
internal class InitAwaitEmsService(val initializer: CrashEventStore) : EmsService {

    /**
     * Suspends until the initializer is ready and returns the actual [EmsService].
     */
    private suspend fun resolveService(): EmsService {
        // Called on every request and never cached, so each call waits for the initializer and
        // uses the service it holds at that moment.
        val key = initializer.loadCrashEvent()
        return key.roadsideServiceManager.services.emsService
    }

    override suspend fun requestEms(type: String?, params: Map<String, Any>?) {
        resolveService().requestEms(type, params)
    }
}
