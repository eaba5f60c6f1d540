/*
 * Turns a stream of events into shared state holding a coarse speed class. Location events that
 * report a speed are collected by tail into a window limited by config.numEvents and
 * config.maxAge, using accumulateIfNoiseFree to add each sample. Each window is reduced to average
 * speeds between its newest sample and each earlier one, and those speeds are classified against
 * thresholds from the config. The state starts as None at DdTime.ZERO and is collected eagerly in
 * the given scope.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation

import com.talvario.mobilesdk.zentetra.internal.datasources.gps.speed
import com.talvario.mobilesdk.zentetra.internal.event.CoarseSpeedEvent
import com.talvario.mobilesdk.zentetra.internal.event.Event
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.event.sampled
import com.talvario.mobilesdk.zentetra.internal.event.tail
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlin.math.abs
import kotlin.math.min
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

class CoarseSpeedMonitorImpl(
    scope: CoroutineScope,
    events: Flow<Event>,
    private val config: CoarseSpeedMonitor.Config,
) : CoarseSpeedMonitor {
    override val speedFlow: StateFlow<CoarseSpeedEvent> = events
        .filterIsInstance<LocationEvent>()
        .filter {
            it.payload.hasSpeed() &&
                it.payload.speed <= config.coarseLocationSpeedRequiredAccuracy
        }
        .tail(
            maxCount = config.numEvents,
            maxAge = config.maxAge,
            accumulator = ::accumulateIfNoiseFree,
        )
        .mapNotNull {
            // With fewer than two samples there is no pair to compare, so nothing is emitted and
            // the state keeps its previous value.
            if (it.size < 2) return@mapNotNull null

            // every other sample is compared against the most recent one
            val reference = it.last()
            val measurements = it.mapNotNull { other ->
                if (other == reference)
                    // The reference itself, or any sample equal to it, is skipped so it is never
                    // compared with itself.
                    return@mapNotNull null

                // tolerance derived from the speeds of both samples
                val speedAccuracy = .25f * (other.payload.speed + reference.payload.speed)
                val distAccuracy = speedAccuracy
                // For example, speeds of 4 and 6 m/s give a tolerance of 2.5 m, so samples 100 m
                // apart count as 97.5 m; over 10 s that yields 9.75 m/s.
                val distance =
                    reference.payload.distanceTo(other.payload) - distAccuracy // accuracy filter

                // The reference is the newest sample, so earlier samples normally give a positive
                // duration.
                val duration =
                    reference.time.durationSince(other.time).toDouble(DurationUnit.SECONDS)
                if (distance <= 0.0f || duration <= 0.0) {
                    // no usable distance or elapsed time between the two samples
                    return@mapNotNull null
                }

                distance / duration
            }

            if (measurements.isEmpty())
                return@mapNotNull null
            // Branch order matters because High is tested before Vehicle, and each count must
            // strictly exceed speedSampleConfidenceThreshold; with a threshold of 2, three
            // measurements above airplaneSpeedMps give High.
            val speed = when {
                measurements.size < config.samplesToCalculateSpeed -> CoarseSpeed.None
                measurements.count { it > config.airplaneSpeedMps } > config.speedSampleConfidenceThreshold -> CoarseSpeed.High
                measurements.count { it > config.vehicleSpeedMps } > config.speedSampleConfidenceThreshold -> CoarseSpeed.Vehicle
                // Ambiguous needs both the mean and the median (the upper middle value when the
                // size is even) above ambiguousSpeedMps, and every measurement below
                // airplaneSpeedMps.
                measurements.average() > config.ambiguousSpeedMps &&
                        measurements.sorted()[measurements.size / 2] > config.ambiguousSpeedMps &&
                        measurements.max() < config.airplaneSpeedMps -> CoarseSpeed.Ambiguous
                measurements.count { it < config.bikingOrSlowCarSpeedMps } > config.speedSampleConfidenceThreshold -> CoarseSpeed.Low
                else -> CoarseSpeed.None
            }
            CoarseSpeedEvent(it.last().time, speed)
        }
        .stateIn(scope, SharingStarted.Eagerly, CoarseSpeedEvent(DdTime.ZERO, CoarseSpeed.None))

    private fun accumulateIfNoiseFree(
        accu: List<LocationEvent>,
        new: LocationEvent,
    ): List<LocationEvent> {
        // The first two samples are always appended; after that, the new sample is checked by
        // comparing two bearings, from the second-to-last to the last kept sample and from the
        // last to the new one.
        var outList = when {
            accu.isEmpty() -> accu + new
            accu.size >= 2 -> {
                val head = accu[accu.size - 2] // second to last element
                val tail = accu.last()
                val dist01 = head.payload.bearingTo(tail.payload)
                val dist12 = tail.payload.bearingTo(new.payload)
                val delta = abs(dist01 - dist12)

                // The difference wraps around the circle: bearings of 350 and 10 give a delta of
                // 340, counted as min(340, 20) = 20 degrees.
                if (min(
                        delta,
                        360 - delta
                    ) > config.bearingFilteringThresholdDegrees
                ) {
                    // deviation too large: replace the last kept sample with the new one
                    accu - tail + new
                } else {
                    accu + new
                }
            }
            else -> accu + new
        }
        // Each updated list goes through sampled with minTimeBetweenSamples before it becomes the
        // next window.
        outList = outList.sampled(config.minTimeBetweenSamples)
        return outList
    }
}
