package com.talvario.mobilesdk.zentetra.internal.datasources.gps

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.StateFlow

interface GpsRequester {
    data class GpsRequesterConfig(
        val fusedLocationProviderEnabled: Boolean,
        val stopDelay: Duration) {
        companion object {
            /**
             * The fused provider is off by default; when it is off, requestLocationUpdates uses
             * the LocationManager providers instead.
             */
            val DEFAULT = GpsRequesterConfig(
                fusedLocationProviderEnabled = false,
                stopDelay = 3.seconds
            )
        }
    }

    fun getLocationFlow(): StateFlow<Boolean>

    suspend fun run()

    fun getConfig(): Stoppable

    interface Stoppable {
        /** Asks for locations every [interval]; [expedite] asks for active (high-power) fixes. */
        fun addRequest(interval: Duration, expedite: Boolean)

        fun start(interval: Duration, activeTracking: Boolean) = addRequest(interval, activeTracking)

        /**
         * Stop the location requests in a reasonable amount of time.
         */
        fun stop()
    }
}
