/*
 * Forwards each non-null location in a fused location result into a channel, wrapped as an
 * AndroidLocation.
 */
package app.sensor

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.channels.SendChannel

class FusedLocationCallback(
    private val channel: SendChannel<AndroidLocation>
): LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        locationResult.locations.forEach {
            if (it != null) {
                val data = AndroidLocation(
                    src = it
                )
                // trySend does not suspend the callback, so a location the channel refuses is
                // lost, and the result is passed to logFailure with this tag.
                channel.trySend(data) logFailure "locationListener.fusedLocationFlow"
            }
        }
    }
}
