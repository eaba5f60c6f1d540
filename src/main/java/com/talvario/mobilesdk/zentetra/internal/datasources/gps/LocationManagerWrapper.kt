package com.talvario.mobilesdk.zentetra.internal.datasources.gps

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow

interface LocationManagerWrapper {
    /**
     * Returns the most accurate and timely version of the device’s location.
     * This may be based on the FusedLocationProvider cache. If
     * no location is available, getLastLocation returns null
     */
    suspend fun getLastLocation(): LocationSample?

    /**
     * Report the current location as a coroutine flow
     */
    fun requestLocationUpdates(config: LocationConfiguration): Flow<LocationSample>

    /**
     * duration, priority, gpsProviderEnabled, passiveProviderEnabled and
     * fusedLocationProviderEnabled have no default and must be passed. The fused path uses
     * priority, fastestDuration, smallestDisplacementMeters and maxWaitDuration. The
     * LocationManager path uses minDistanceMeters and the enabled provider flags.
     */
    data class LocationConfiguration(
            /**
             * The approximate interval at which updates should if available
             */
            val duration: Duration,

            /**
             * The priority of the location request
             */
            val priority: Int,

            /**
             * The fastest possible duration before updates
             */
            val fastestDuration: Duration = DEFAULT_FASTEST_DURATION,

            /**
             * The smallest position displacement in meters which supercedes #duration and triggers
             * an update. Defaults to 0 (disabled).
             */
            val smallestDisplacementMeters: Float = 0F,

            /**
             * The maximum amount of time that the position will be delayed for batching. Defaults to 1 second.
             */
            val maxWaitDuration: Duration = DEFAULT_MAX_WAIT_DURATION,

            /**
             * Use the legacy LocationManager GPS provider for location updates
             */
            val gpsProviderEnabled: Boolean,

            /**
             * Use the legacy network provider for location updates
             */
            val networkProviderEnabled: Boolean = false,

            /**
             * Use the legacy passive location provider for location updates
             */
            val passiveProviderEnabled: Boolean,

            /**
             * Use the fused location provider for location updates
             */
            val fusedLocationProviderEnabled: Boolean,

            /**
             * The minimum distance to be traveled before an update, if not specified then there are no constraints on
             * the change in location before an update occurs.
             */
            val minDistanceMeters: Float = 0f,

            /**
             * The maximum age of the location update before it is provided again to the listener
             */
            val maxUpdateAge: Duration = 0.seconds
        ) {
        companion object {
            /**
             * Zero sets no lower bound, so the fused provider may deliver fixes as fast as it has
             * them.
             */
            val DEFAULT_FASTEST_DURATION = 0.seconds
            /**
             * Lets the fused provider hold back and batch fixes for up to 1 second.
             */
            val DEFAULT_MAX_WAIT_DURATION = 1.seconds
            val SHORT = 15.seconds
            val MEDIUM = 60.seconds
            val LONG = 600.seconds
        }
    }
}
