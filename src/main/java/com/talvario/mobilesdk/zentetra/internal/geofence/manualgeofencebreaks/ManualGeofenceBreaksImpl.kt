/*
 * Tracks, for each configured geofence, which side of its boundary the device is on, and reports a
 * break when that side changes in the watched direction. Geofence list updates and high-accuracy
 * location events are merged into one stream. Each change is folded into an immutable State that
 * holds per-geofence side counts and the latest location. A geofence's side becomes stable only
 * after a configured number of consecutive readings agree. Settings are read once at construction,
 * and when the feature is disabled run returns without subscribing to anything.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence.manualgeofencebreaks

import app.convert.ValueConverters
import app.diagnostics.ConfigurationSnapshot
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.LocationSample
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.toGeoPoint
import com.talvario.mobilesdk.zentetra.internal.event.EventListener
import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceBreakReason
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.event.formatBreak
import com.talvario.mobilesdk.zentetra.internal.geofence.Geofence
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceStore
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceTransition
import com.talvario.mobilesdk.zentetra.internal.util.LocationThresholds
import com.talvario.mobilesdk.zentetra.internal.util.isHighAccuracy
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.runningFold
import listener.ExperimentListener

/**
 * Detects geofence breaks manually using location data.
 */
internal class ManualGeofenceBreaksImpl(
    private val geofenceManager: GeofenceStore,
    private val eventSource: EventSource2,
    private val eventSink: EventListener,
    private val debugInfoSink: ExperimentListener,
    private val locationThresholds: LocationThresholds,
    config: ConfigurationSnapshot,
) : GeofenceBreakRunner {
    private val logger = LoggerFactory.createLogger("DD.ManualGeofenceBreaks")

    private val settings: GeofenceBreakRunner.Config

    init {
        val values = config.values
        // A missing value, or one that cannot be converted to a boolean, leaves the feature
        // enabled.
        val enabled = ValueConverters.toBooleanOrNull(values["udd.manualGeofenceBreaks.enabled"]) ?: true
        val rawCount = values["udd.manualGeofenceBreaks.numConsistentLocations"]
        // The count may be stored as an Int, a Long or a String
        val numConsistentLocations = when (rawCount) {
            is Int -> ValueConverters.toIntOrNull(rawCount)?.toLong()
            is Long -> rawCount
            is String -> rawCount.toLongOrNull()
            else -> null
        } ?: 4L
        // A missing or unparseable count falls back to 4, so a side becomes stable after four
        // consecutive agreeing readings.
        settings = GeofenceBreakRunner.Config(
            enabled = enabled,
            numConsistentLocations = numConsistentLocations,
        )
    }

    override suspend fun run() {
        if(!settings.enabled) {
            return
        }
        val geofenceUpdates = geofenceManager.observeGeofenceList()
            .map { Change.GeofenceChange(it) }
        // Only location events that pass the high-accuracy check reach the reducer, so
        // low-accuracy samples neither advance nor reset any count.
        val locationUpdates = eventSource.events
            .filterIsInstance<LocationEvent>()
            .filter { it.payload.isHighAccuracy(locationThresholds) }
            .map { Change.LocationChange(it) }

        // runningFold starts from an empty State and the collector discards every result, so
        // breaks are reported only through side effects inside reduce. This call suspends for as
        // long as the merged flows keep emitting.
        merge(geofenceUpdates, locationUpdates)
            .runningFold(State()) { state, change ->
                reduce(state, change)
            }
            .collect(NullCollector)
    }

    /**
     * A location change reuses the tracked geofence definitions, while a geofence change keeps the
     * last location and replaces the list. Geofences missing from the new list lose their
     * tracking, and every geofence is re-evaluated against the location on each change.
     */
    private fun reduce(state: State, change: Change): State {
        val inputLocation: LocationEvent?
        val inputGeofences: List<Geofence>
        when (change) {
            is Change.LocationChange -> {
                inputLocation = change.event
                inputGeofences = state.geofences.map { it.geofence }
            }
            is Change.GeofenceChange -> {
                inputLocation = state.location
                inputGeofences = change.geofences
            }
        }
        val newGeofences = inputGeofences.map {
            trackGeofence(it, state.geofences, inputLocation)
        }

        return State(
            geofences = newGeofences,
            location = inputLocation
        )
    }

    /**
     * Tracks a single geofence. This requires an up-to-date list of tracked geofences, and also
     * the latest location.
     */
    private fun trackGeofence(newGeofence: Geofence, oldGeofences: List<TrackedGeofence>, inputLocation: LocationEvent?): TrackedGeofence {
        // Matching is by id, so a redefined geofence with the same id keeps its counts and stable
        // side.
        val oldGeofence = oldGeofences.find { it.geofence.id == newGeofence.id }

        val oldPosition: CountedSide?
        val oldConsistentPosition: Side?

        if(oldGeofence == null) {
            // We are just starting tracking a geofence for the first time

            // If it has an initial trigger, start from the side opposite to that transition:
            oldPosition = newGeofence.initialTrigger?.let { initialTrigger ->
                val initialSide = when (initialTrigger) {
                    // For example, an Enter trigger seeds OUT with a count already at the
                    // threshold, which makes OUT the stable side right away.
                    GeofenceTransition.Enter -> Side.OUT
                    GeofenceTransition.Exit -> Side.IN
                }
                CountedSide(initialSide, settings.numConsistentLocations)
            }
            oldConsistentPosition = oldPosition?.takeIf { it.count >= settings.numConsistentLocations }?.side

            // With no location yet, only the seeded state is stored and nothing can be reported.
            val location = inputLocation ?: return TrackedGeofence(newGeofence, oldPosition, oldConsistentPosition)

            val newPosition = newGeofence.classifySide(location.payload)
            // Without an initial trigger, counting starts at 1 on whatever side the first reading
            // gives, which may be UNDETERMINED.
            val proposedOldPosition = oldPosition?.advance(newPosition) ?: CountedSide(newPosition, 1)
            val newlyConsistentPosition = proposedOldPosition.side.takeIf { proposedOldPosition.count >= settings.numConsistentLocations }
            // With a threshold of 1 and a seeded OUT side, a first reading of IN gives the stable
            // side IN, which yields Enter.
            val newTransition = (newlyConsistentPosition ?: oldConsistentPosition).transitionBetween(oldConsistentPosition)
            if(newTransition != null && newTransition == newGeofence.initialTrigger) {
                // Report a transition matching the initial trigger:
                reportBreak(newGeofence, location, newTransition)
            }
            return TrackedGeofence(newGeofence, proposedOldPosition, newlyConsistentPosition ?: oldConsistentPosition)
        } else {
            // Here, we already have an old position for this geofence

            val location = inputLocation ?: return oldGeofence

            // The size may have changed for the new geofence:
            val newPosition = newGeofence.classifySide(location.payload)
            // Worked case with a threshold of 4: the stable side is OUT and readings of IN arrive
            // four times. The counts go 1, 2, 3, 4, and on the fourth reading IN becomes stable,
            // which yields Enter. An UNDETERMINED reading in between leaves the count as it is
            // rather than resetting it.
            val newSidePosition = oldGeofence.countedSide?.advance(newPosition) ?: CountedSide(newPosition, 1)
            val newlyConsistentPosition = newSidePosition.side.takeIf { newSidePosition.count >= settings.numConsistentLocations }
            // Until the new side reaches the threshold, the previous stable side is kept.
            val effectiveConsistentSide = newlyConsistentPosition ?: oldGeofence.lastConsistentSide
            val transition = effectiveConsistentSide.transitionBetween(oldGeofence.lastConsistentSide)
            // A change is reported only when its direction equals the geofence's transition; the
            // opposite change is tracked silently.
            if(transition != null && transition == newGeofence.transition) {
                reportBreak(newGeofence, location, transition)
            }

            val newGeofence = TrackedGeofence(
                geofence = newGeofence,
                lastConsistentSide = effectiveConsistentSide,
                countedSide = newSidePosition
            )
            return newGeofence
        }
    }

    /**
     * Only an OUT-to-IN or IN-to-OUT change of stable side maps to a transition. The same side,
     * UNDETERMINED or null on either side gives null.
     */
    private fun Side?.transitionBetween(old: Side?): GeofenceTransition? {
        return when {
            this == Side.OUT && old == Side.IN -> GeofenceTransition.Exit
            this == Side.IN && old == Side.OUT -> GeofenceTransition.Enter
            else -> null
        }
    }

    /**
     * The event takes its time and triggering location from the location event. A formatted copy
     * goes to the debug sink before the event itself is sent to the event sink.
     */
    private fun reportBreak(geofence2: Geofence, locationEvent: LocationEvent, transition: GeofenceTransition) {
        logger.warn("Manual geofence break", mapOf(
            "type" to geofence2.id.type.toString(),
            "transition" to transition.toString()))

        val event = GeofenceBreakEvent(
            time = locationEvent.time,
            geofenceTransition = transition,
            geofenceId = geofence2.id,
            resolvedGeofence = geofence2,
            triggeringLocation = locationEvent.payload,
            reason = GeofenceBreakReason.Manual
        )

        debugInfoSink.onExperimentRun(event.formatBreak())
        eventSink.onEvent(event)
    }

    /**
     * Each item of the merged stream is one of these two inputs to reduce.
     */
    private sealed class Change {
        data class GeofenceChange(val geofences: List<Geofence>): Change()
        data class LocationChange(val event: LocationEvent): Change()
    }

    /**
     * Each change replaces the whole State rather than mutating it.
     */
    private data class State(
        val geofences: List<TrackedGeofence> = emptyList(),
        val location: LocationEvent? = null
    )

    private enum class Side {
        IN, OUT, UNDETERMINED;
    }

    /**
     * Count of the number of consecutive updates that have been on the same side
     */
    private data class CountedSide(
        val side: Side,
        val count: Long
    ) {
        /**
         * A switch to the other side restarts the count at 1, while UNDETERMINED leaves the
         * current side and count untouched.
         */
        fun advance(newSide: Side): CountedSide {
            return if(newSide == Side.UNDETERMINED) {
                this
            } else if(newSide == this.side) {
                copy(count = count + 1)
            } else {
                // It switched sides
                CountedSide(
                    side = newSide,
                    count = 1
                )
            }
        }
    }

    /**
     * countedSide holds the current streak, and lastConsistentSide lags behind it until the streak
     * reaches the threshold.
     */
    private data class TrackedGeofence(
        val geofence: Geofence,

        /**
         * The count of the most recent position
         */
        val countedSide: CountedSide?,

        /**
         * The last position that is deemed stable
         */
        val lastConsistentSide: Side?,
    )

    companion object {
        /**
         * Is position IN, OUT, or UNDETERMINED?
         */
        private fun Geofence.classifySide(sample: LocationSample): Side {
            // Without a combined accuracy, the side is UNDETERMINED. Otherwise the uncertainty
            // band is symmetric: with a radius of 100 and an accuracy of 20, a distance of at most
            // 80 is IN, more than 120 is OUT, and anything in between is UNDETERMINED.
            val locAccuracy = sample.combinedAccuracy(location) ?: return Side.UNDETERMINED
            val dist = location.latLng.distanceTo(sample.toGeoPoint())
            return when {
                dist + locAccuracy <= this.radius -> Side.IN
                dist > this.radius + locAccuracy -> Side.OUT
                else -> Side.UNDETERMINED
            }
        }
    }

    /**
     * Drops every state, since only the act of collecting is needed to drive the fold.
     */
    private object NullCollector: FlowCollector<State> {
        override suspend fun emit(value: State) {
        }
    }
}
