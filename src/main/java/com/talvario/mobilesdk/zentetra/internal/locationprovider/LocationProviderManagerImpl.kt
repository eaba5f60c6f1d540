package com.talvario.mobilesdk.zentetra.internal.locationprovider

import android.location.LocationManager
import app.flow.CallbackFlowFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * [LocationProviderObserver] that observes system location-provider availability.
 *
 * Listens to [LocationManager.PROVIDERS_CHANGED_ACTION] and checks each provider in a predefined
 * list via [LocationManager.isProviderEnabled].
 */
class LocationProviderManagerImpl(
    private val locationManager: LocationManager,
    private val broadcastFlow: CallbackFlowFactory,
) : LocationProviderObserver {

    /**
     * Each broadcast is reduced to Unit and only triggers a fresh check. The onStart emission
     * gives collectors a list at once, before any provider changes.
     */
    override fun observeProviderStatus(): Flow<List<LocationProviderStatus>> =
        (
            broadcastFlow
                .createFlow(LocationManager.PROVIDERS_CHANGED_ACTION)
                .map { }
                .onStart { emit(Unit) }
                .map {
                    // Always one entry per PROVIDERS item, in that order. Availability is read
                    // when emitting, not taken from the broadcast.
                    PROVIDERS.map { (name, required) ->
                        LocationProviderStatus(
                            name = name,
                            required = required,
                            available = locationManager.isProviderEnabled(name),
                        )
                    }
                }
        )

    companion object {
        /** Providers to check. GPS is required; network and fused are optional. */
        val PROVIDERS = listOf(
            LocationManager.GPS_PROVIDER to true,
            LocationManager.NETWORK_PROVIDER to false,
            "fused" to false,
        )
    }
}
