/*
 * Streams LocationManager fixes into a coroutine producer. collectLocations picks the enabled
 * providers from LocationConfiguration and registers one listener per provider on the owner's
 * handler looper. It forwards fixes as AndroidLocation samples and logs provider state changes. It
 * then suspends until the channel closes and removes both listeners.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.gps

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Bundle
import app.channel.reportSendFailure
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class LocationManagerFlowBlock(
    private val owner: LocationManagerWrapperImpl,
    private val config: LocationConfiguration,
    private val locationManager: LocationManager,
) {
    suspend fun ProducerScope<LocationSample>.collectLocations() {
        // The order is gps, network, passive, then fused; fused is added only when the config
        // enables it and the owner's build version check passes. With none enabled, nothing is
        // registered and the flow only waits for close.
        val providers =
            ArrayList<String>().apply {
                if (config.gpsProviderEnabled) add(LocationManager.GPS_PROVIDER)
                if (config.networkProviderEnabled) add(LocationManager.NETWORK_PROVIDER)
                if (config.passiveProviderEnabled) add(LocationManager.PASSIVE_PROVIDER)
                if (
                    config.fusedLocationProviderEnabled &&
                        owner.buildVersion.isAwareOfFusedLocation()
                ) {
                    add("fused")
                }
            }

        val regularListener =
            object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    val osLocation =
                        AndroidLocation(
                            location,
                            owner.timeProvider.sourceId(),
                        )
                    // Non-suspending send from the listener thread; a failed offer is logged
                    // rather than thrown.
                    trySend(osLocation).reportSendFailure(owner.logger, "locationManagerFlow")
                }

                // A null provider never matches the list, so its status changes are not logged.
                override fun onStatusChanged(
                    provider: String?,
                    status: Int,
                    extras: Bundle?,
                ) {
                    // Only statuses other than AVAILABLE are logged.
                    if (providers.contains(provider) && status != LocationProvider.AVAILABLE) {
                        owner.logger.info(
                            "onStatusChanged",
                            mapOf(
                                "provider" to provider.toString(),
                                "status" to status.toString(),
                                "extras" to extras.toString(),
                            ),
                        )
                    }
                }

                override fun onProviderEnabled(provider: String) {
                    if (providers.contains(provider)) {
                        owner.logger.info("onProviderEnabled", mapOf("provider" to provider))
                    }
                }

                override fun onProviderDisabled(provider: String) {
                    if (providers.contains(provider)) {
                        owner.logger.debug("onProviderDisabled", mapOf("provider" to provider))
                    }
                }
            }

        val passiveProviderListener =
            object : LocationListener {
                override fun onLocationChanged(ignored: Location) {
                    // ignored: with the passive provider enabled, locations arrive through its listener
                }

                override fun onProviderDisabled(provider: String) {}

                override fun onProviderEnabled(provider: String) {}

                override fun onStatusChanged(
                    provider: String?,
                    status: Int,
                    extras: Bundle?,
                ) {}
            }

        // When the passive provider is on, every other provider gets the listener that drops
        // fixes, so each fix reaches the channel once, through the passive provider.
        val lisA =
            if (config.passiveProviderEnabled) {
                passiveProviderListener
            } else {
                regularListener
            }
        providers.forEach {
            // Example: enabling gps and passive registers gps with passiveProviderListener and
            // passive with regularListener; with passive off, every provider uses regularListener.
            val lis = if (it == LocationManager.PASSIVE_PROVIDER) regularListener else lisA
            // minTime is config.fastestDuration and minDistance is config.minDistanceMeters,
            // unlike the fused request's smallestDisplacementMeters.
            locationManager.requestLocationUpdates(
                it,
                config.fastestDuration.inWholeMilliseconds,
                config.minDistanceMeters,
                lis,
                owner.handlerProvider.get().looper,
            )
        }

        // Both listeners are removed, whichever of them were registered.
        awaitClose {
            locationManager.removeUpdates(regularListener)
            locationManager.removeUpdates(passiveProviderListener)
        }
    }
}
