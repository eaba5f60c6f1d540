/*
 * Converts system geofence breaks that look old into OldGeofenceErrorEvent reports and passes
 * every other upstream event through unchanged. filter counts old breaks within each collection,
 * and oldErrorOrNull produces an error only once that count reaches three and a stored fence of
 * the same id type exists. Old breaks that produce no error are dropped. A launched coroutine
 * clears the count whenever the geofence list changes.
 */
package com.talvario.mobilesdk.zentetra.internal.event.filters

import time.TimeProvider2
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.LocationSample
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.accuracyOrNull
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.toDdTime
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceBreakReason
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.OldGeofenceErrorEvent
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceStore
import com.talvario.mobilesdk.zentetra.internal.util.EventLocation
import com.talvario.mobilesdk.zentetra.internal.util.LatLng2
import com.talvario.mobilesdk.zentetra.internal.util.toDdTime
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import listener.ExperimentListener
import java.util.concurrent.atomic.AtomicInteger

internal class OldGeofenceBreakFilterImpl(
    private val timeProvider: TimeProvider2,
    private val geofenceManager: GeofenceStore,
    private val debugInfoSink: ExperimentListener,
): EventFilterAlt {

    private val logger = LoggerFactory.createLogger("DD.OldGeofenceBreakFilter")

    private suspend fun oldErrorOrNull(event: GeofenceBreakEvent, oldBreakCount: Int): OldGeofenceErrorEvent? {
        val geofences = geofenceManager.observeGeofenceList().first()
        // Matches on id type only, so currentFence is whichever stored fence of that type the
        // first list snapshot holds.
        val currentFence = geofences.find { it.id.type == event.geofenceId.type }

        logger.debug(
            "Old geofence break",
            mapOf(
                "event" to event.toString(),
                "oldBreakCount" to oldBreakCount.toString(),
                "currentFence" to currentFence.toString()
            )
        )
        // For example, after a reset the first and second old breaks return null, and the third
        // and every later one produce an error until the count is cleared again.
        if (oldBreakCount >= 3 && currentFence != null) {
            return OldGeofenceErrorEvent(
                time = event.time,
                id = event.geofenceId,
                triggeringLocation = event.triggeringLocation.let {
                    // Carries both the sample's own time as payloadTime and the current time from
                    // timeProvider.
                    EventLocation(
                        latLng = LatLng2(it.getLatitude(), it.getLongitude()),
                        accuracy = it.accuracyOrNull(),
                        payloadTime = it.toDdTime(),
                        time = timeProvider.toDdTime(),
                    )
                },
                currentGeofence = currentFence,
            )
        }
        return null
    }

    override fun filter(upstream: Flow<InternalEvent>): Flow<InternalEvent> = channelFlow {
        // Created for each collection, so every collector keeps its own count, and it is shared by
        // the reset coroutine and the upstream collector.
        val currentOldBreakCount = AtomicInteger(0)

        // Reset the count whenever the geofence changes
        launch {
            geofenceManager.getGeofences().distinctUntilChanged().collect {
                currentOldBreakCount.set(0)
            }
        }

        upstream.collect { n ->
            // A system break is "old" when no geofence is resolved or the current fence was planted after the triggering location
            if (
                n is GeofenceBreakEvent &&
                n.reason == GeofenceBreakReason.System &&
                n.resolvedGeofence?.let { it.id.plantTime > n.triggeringLocation.toDdTime() } != false
            ) {
                // The count increments before the threshold check, so every old break counts. A
                // null result means nothing is sent for this event.
                oldErrorOrNull(n, currentOldBreakCount.incrementAndGet())?.let {
                    debugInfoSink.onExperimentRun(
                        "OldGeofenceError(" +
                                "${it.currentGeofence.location.latLng.distanceTo(it.triggeringLocation.latLng)})"
                    )
                    send(it)
                }
            } else {
                // Non-system breaks, breaks whose resolved fence was planted no later than the
                // triggering location, and all other events are sent downstream as they are.
                send(n)
            }
        }
    }
}
