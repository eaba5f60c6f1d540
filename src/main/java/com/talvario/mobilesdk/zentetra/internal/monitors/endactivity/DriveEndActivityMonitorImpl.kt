/*
 * Derives the drive-end belief from two pipelines over the same event stream, each windowed by
 * tailDefault(config.duration). stopFlow computes a stop-detection result per window and is shared
 * eagerly, so its latest value can be read at any time. beliefFlow scores each window, then maps
 * stopFlow's current result to a DriveEndActivityBelief, trusting it only while fresh. Both flows
 * start collecting in the given scope as soon as the object is constructed.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.endactivity

import com.talvario.mobilesdk.zentetra.internal.event.DriveEndActivityBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.tailDefault
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.internal.util.LocationThresholds
import com.talvario.mobilesdk.zentetra.logger.tminternal.logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

internal class DriveEndActivityMonitorImpl(
    scope: CoroutineScope,
    events: SharedFlow<InternalEvent>,
    val locationThresholds: LocationThresholds,
    val config: DriveEndActivityMonitor.Config,
) : DriveEndActivityMonitor {
    /**
     * Repeats the factory's validation, so constructing this class directly also rejects negative
     * or inverted thresholds.
     */
    init {
        config.validate()
    }

    val logger = logger("DD.StopActivityMonitor")

    /**
     * Its value is null until the first window has been computed; beliefFlow treats that the same
     * as a stale result.
     */
    val stopFlow = events
        .filterIsInstance()
        .tailDefault(config.duration)
        .map { events -> events.belief(locationThresholds, config) }
        .stateIn(scope, SharingStarted.Eagerly, null)

    override val beliefFlow: StateFlow<DriveEndActivityBeliefEvent> = events
        .filterIsInstance()
        .tailDefault(config.duration)
        .map { events -> events.score(config) }
        .mapNotNull { update ->
            val stopEvent = stopFlow.value
            // A null or non-fresh stop result yields None at DdTime.ZERO rather than reusing an
            // old verdict.
            if (stopEvent?.isFresh == true) {
                val belief = when (stopEvent.result) {
                    DriveEndActivityMonitorV1.Result.Stopped -> DriveEndActivityBelief.NotDriving

                    DriveEndActivityMonitorV1.Result.NeedMoreData -> DriveEndActivityBelief.None

                    // While stop detection reports driving, the belief comes from the average
                    // speed of the scored window's events. That speed is classified against
                    // locationThresholds.earlyStopSpeedMaxMps and config.vehicleSpeedMps, which
                    // defaults to 4.02 m/s.
                    DriveEndActivityMonitorV1.Result.Driving -> {
                        update.stopResult.events
                            .calcAverageSpeed()
                            .classify(locationThresholds.earlyStopSpeedMaxMps, config.vehicleSpeedMps)
                    }
                }

                logger.d { "stopFlow: $belief, stopEvent time: ${stopEvent.time}, speed: ${stopEvent.speed}" }

                DriveEndActivityBeliefEvent(stopEvent.time, belief)
            } else {
                logger.v { "stopFlow: stale event ${stopEvent?.time}" }

                DriveEndActivityBeliefEvent(DdTime.ZERO, DriveEndActivityBelief.None)
            }.also { logger.d { "beliefFlow: $it" } }
        }
        .stateIn(scope, SharingStarted.Eagerly, DriveEndActivityBeliefEvent(DdTime.ZERO, DriveEndActivityBelief.None))
}
