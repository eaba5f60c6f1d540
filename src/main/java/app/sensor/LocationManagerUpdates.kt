package app.sensor

import android.annotation.SuppressLint
import android.location.LocationListener
import android.location.LocationManager
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * The platform location updates of [LocationUpdateSource] (written from its callers, as the tree's
 * other location wrapper registers them): one listener on each provider the configuration enables,
 * at the configured rate, on the worker handler's looper; each fix is sent as an [AndroidLocation];
 * closing the flow removes the listener.
 */
class LocationManagerUpdates(
    private val locationConfiguration: BaseLocationConfiguration,
    private val locationUpdateSource: LocationUpdateSource,
    private val locationManager: LocationManager,
) : suspend (ProducerScope<LocationEntity>) -> Unit {
    @SuppressLint("MissingPermission")
    override suspend fun invoke(scope: ProducerScope<LocationEntity>) {
        val listener = LocationListener { location -> scope.trySend(AndroidLocation(location)) }
        val intervalMillis = periodMillis(locationConfiguration.hertz)
        val looper = locationUpdateSource.handlerProvider.getWorkerHandler().looper
        val minDistance = locationConfiguration.minDistanceMeters
        if (locationConfiguration.isGpsProviderEnabled) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMillis, minDistance, listener, looper)
        }
        if (locationConfiguration.isNetworkProviderEnabled) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, intervalMillis, minDistance, listener, looper)
        }
        if (locationConfiguration.isPassiveProviderEnabled) {
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, intervalMillis, minDistance, listener, looper)
        }
        scope.awaitClose { locationManager.removeUpdates(listener) }
    }

    companion object {
        /** A rate in hertz as a period in milliseconds (0 Hz: as rarely as possible). */
        fun periodMillis(hertz: Double): Long = if (hertz > 0.0) (1000.0 / hertz).toLong() else Long.MAX_VALUE
    }
}
