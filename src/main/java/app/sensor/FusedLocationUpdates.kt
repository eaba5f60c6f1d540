package app.sensor

import android.annotation.SuppressLint
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * The fused location updates of [LocationUpdateSource] (written from its callers, as the tree's other
 * location wrapper requests them): the configuration's priority and rates, callbacks on the worker
 * handler's looper, each fix sent as an [AndroidLocation]; closing the flow removes the callback.
 */
class FusedLocationUpdates(
    private val fusedClient: FusedLocationProviderClient,
    private val coarseConfiguration: BaseLocationConfiguration,
    private val locationUpdateSource: LocationUpdateSource,
) : suspend (ProducerScope<LocationEntity>) -> Unit {
    @SuppressLint("MissingPermission")
    override suspend fun invoke(scope: ProducerScope<LocationEntity>) {
        val request = LocationRequest.Builder(
            coarseConfiguration.priority,
            LocationManagerUpdates.periodMillis(coarseConfiguration.hertz),
        )
            .setMinUpdateIntervalMillis(LocationManagerUpdates.periodMillis(coarseConfiguration.fastestHz))
            .setMinUpdateDistanceMeters(coarseConfiguration.smallestDisplacementMeters)
            .setMaxUpdateDelayMillis(LocationManagerUpdates.periodMillis(coarseConfiguration.maxWaitHz))
            .build()
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                for (location in result.locations) {
                    scope.trySend(AndroidLocation(location))
                }
            }
        }
        fusedClient.requestLocationUpdates(request, callback, locationUpdateSource.handlerProvider.getWorkerHandler().looper)
        scope.awaitClose { fusedClient.removeLocationUpdates(callback) }
    }
}
