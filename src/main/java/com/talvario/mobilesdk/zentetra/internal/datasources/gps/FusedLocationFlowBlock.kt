/*
 * Streams fused-provider fixes into a coroutine producer: collectLocations builds a request from
 * LocationConfiguration and registers a callback on the owner's handler looper. Each non-null fix
 * is wrapped with the owner's time provider source id and offered to the channel. The producer
 * then suspends until its channel closes, at which point the callback is unregistered.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.gps

import android.annotation.SuppressLint
import app.channel.reportSendFailure
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

@SuppressLint("MissingPermission")
internal class FusedLocationFlowBlock(
    private val owner: LocationManagerWrapperImpl,
    private val fusedLocationProviderClient: FusedLocationProviderClient,
    private val config: LocationConfiguration,
) {
    suspend fun ProducerScope<LocationSample>.collectLocations() {
        val callback =
            object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    locationResult.locations.forEach {
                        if (it != null) {
                            val osLocation =
                                AndroidLocation(
                                    it,
                                    owner.timeProvider.sourceId(),
                                )
                            // trySend does not suspend inside the looper callback; a full or
                            // closed channel is reported to the logger instead of throwing.
                            trySend(osLocation).reportSendFailure(owner.logger, "fusedLocationFlow")
                        }
                    }
                }
            }

        // The interval comes from config.duration; setMaxUpdateDelayMillis lets the provider batch
        // fixes.
        val req =
            LocationRequest.Builder(config.priority, config.duration.inWholeMilliseconds)
                // Accept a cached fix younger than this age.
                .setMaxUpdateAgeMillis(config.maxUpdateAge.inWholeMilliseconds)
                .setMinUpdateIntervalMillis(config.fastestDuration.inWholeMilliseconds)
                .setMinUpdateDistanceMeters(config.smallestDisplacementMeters)
                .setMaxUpdateDelayMillis(config.maxWaitDuration.inWholeMilliseconds)
                .build()

        // Callbacks run on the looper of the owner's handler, not on the collecting coroutine.
        fusedLocationProviderClient.requestLocationUpdates(
            req,
            callback,
            owner.handlerProvider.get().looper,
        )
        awaitClose {
            try {
                // Blocks until removal finishes; any failure is only logged, so closing still
                // completes.
                Tasks.await(fusedLocationProviderClient.removeLocationUpdates(callback))
            } catch (e: Exception) {
                owner.logger.debug("Error removing location updates", throwable = e)
            }
        }
    }
}
