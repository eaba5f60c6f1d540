package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng

/**
 * Hands crash location saves and crash refreshes to the two repositories passed in.
 */
internal class CrashLocationReporterImpl(
    private val crashRepository: CrashRepositoryImpl,
    private val crashLocationRepository: CrashLocationRepositoryImpl
) {

    /**
     * Passes the event and location through unchanged; suspends until the save returns.
     */
    private suspend fun uploadLocationLambda(event: InternalCrash, location: LatLng) {
        crashLocationRepository.saveLocation(event, location)
    }

    private suspend fun uploadRefreshLambda() {
        crashRepository.refresh()
    }
}
