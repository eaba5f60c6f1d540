/*
 * Exposes device location as one-shot lookups and coroutine flows, backed by either the Play
 * services fused client or the platform LocationManager. Every access first suspends until
 * location permissions are granted. Each flow then registers a callback on the main looper and
 * unregisters it when the collector cancels. The fused client is read once at construction, so
 * later changes in Play services availability do not affect this instance.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.gps

import android.Manifest
import android.annotation.SuppressLint
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import buildinfo.BuildVersion
import clock.TimeProvider2
import com.talvario.mobilesdk.zentetra.internal.permission.PermissionWatcher
import com.talvario.mobilesdk.zentetra.internal.util.HandlerProvider
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.tasks.await

class LocationManagerWrapperImpl(
    fusedLocationClientProvider: LocationProviderSource,
    private val locationManager: LocationManager,
    val handlerProvider: HandlerProvider,
    val permissionWatcher: PermissionWatcher,
    val timeProvider: TimeProvider2,
    val buildVersion: BuildVersion) : LocationManagerWrapper {

    val logger = LoggerFactory.createLogger("DD.LocationManagerWrapper")

    /**
     * A NullPointerException will occur if passing a null fusedLocationClient into the fusedLocationFlow method below
     * so instead, the fusedLocationFlow method will be skipped when null is passed in this parameter
     */
    val fusedLocationClient = fusedLocationClientProvider.provider

    companion object {
        val LOCATION_PERMISSIONS = listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    @SuppressLint("MissingPermission")
    override suspend fun getLastLocation(): LocationSample? {
        permissionWatcher.awaitPermissions(LOCATION_PERMISSIONS)
        // Returns null when there is no fused client or its cached location is null; the
        // LocationManager is never consulted here.
        return fusedLocationClient?.lastLocation?.await()?.let { androidLoc ->
            AndroidLocation(androidLoc, timeProvider.days())
        }
    }

    override fun requestLocationUpdates(config: LocationManagerWrapper.LocationConfiguration): Flow<LocationSample> {
        // Use the fused provider when it is available and enabled, otherwise the LocationManager providers.
        val service = (if (fusedLocationClient != null && config.fusedLocationProviderEnabled) {
            fusedLocationFlow(fusedLocationClient, config)
        } else {
            // Only this path is rebuffered: at most 4 samples wait for a slow collector, and a
            // fifth evicts the oldest, so the listener's trySend never fails.
            locationManagerFlow(config, locationManager).buffer(4, BufferOverflow.DROP_OLDEST)
        }).onStart {
            // onStart runs before the upstream callbackFlow body, so no updates are requested on
            // either path until permissions are granted.
            permissionWatcher.awaitPermissions(LOCATION_PERMISSIONS)
        }
        return service
    }

    @SuppressLint("MissingPermission")
    private fun fusedLocationFlow(
        client: FusedLocationProviderClient,
        config: LocationManagerWrapper.LocationConfiguration
    ): Flow<LocationSample> = callbackFlow {
        // Durations are truncated to whole milliseconds; for example, 15 seconds becomes 15000 ms.
        // This path ignores minDistanceMeters, maxUpdateAge and the provider flags.
        val request = LocationRequest.Builder(config.priority, config.duration.inWholeMilliseconds)
            .setMinUpdateIntervalMillis(config.fastestDuration.inWholeMilliseconds)
            .setMinUpdateDistanceMeters(config.smallestDisplacementMeters)
            .setMaxUpdateDelayMillis(config.maxWaitDuration.inWholeMilliseconds)
            .build()
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                // One result can batch several fixes, delayed by up to maxWaitDuration, and each
                // is emitted separately with days() read at delivery.
                for (location in result.locations) {
                    trySend(AndroidLocation(location, timeProvider.days()))
                }
            }
        }
        client.requestLocationUpdates(request, callback, Looper.getMainLooper())
        // awaitClose keeps the flow open until cancellation and then removes the callback;
        // callbackFlow throws if its block returns without it.
        awaitClose { client.removeLocationUpdates(callback) }
    }

    @SuppressLint("MissingPermission")
    private fun locationManagerFlow(
        config: LocationManagerWrapper.LocationConfiguration,
        locationManager: LocationManager
    ): Flow<LocationSample> = callbackFlow {
        // One listener serves all enabled providers, so their fixes interleave in one flow, and a
        // single removeUpdates unregisters them all.
        val listener = LocationListener { location ->
            trySend(AndroidLocation(location, timeProvider.days()))
        }
        val intervalMillis = config.duration.inWholeMilliseconds
        // If no provider flag is set, nothing is registered and the flow stays open without
        // emitting.
        if (config.gpsProviderEnabled) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMillis,
                config.minDistanceMeters, listener, Looper.getMainLooper())
        }
        if (config.networkProviderEnabled) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, intervalMillis,
                config.minDistanceMeters, listener, Looper.getMainLooper())
        }
        if (config.passiveProviderEnabled) {
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, intervalMillis,
                config.minDistanceMeters, listener, Looper.getMainLooper())
        }
        awaitClose { locationManager.removeUpdates(listener) }
    }
}
