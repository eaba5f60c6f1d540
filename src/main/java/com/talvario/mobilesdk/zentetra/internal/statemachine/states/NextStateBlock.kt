/*
 * Decides what follows the driving state by turning incoming events and monitor beliefs into state
 * changes or timeout resets. Raw events and car connection events are merged, passed through
 * `after(drivingState.stateChange)`, and shared once. The stationary monitor, the drive-end
 * activity monitor and the main collector all read that one shared stream. A timeout sends Idle
 * with reason Timeout unless signs of driving keep re-arming it. Speed beliefs can lead to Flying,
 * and stationary or not-driving beliefs lead to Idle.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import app.convert.ValueConverters
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.hasConfidentActivity
import com.talvario.mobilesdk.zentetra.internal.event.ActivityEvent
import com.talvario.mobilesdk.zentetra.internal.event.AggregateCarConnectionEvent
import com.talvario.mobilesdk.zentetra.internal.event.CoarseSpeedEvent
import com.talvario.mobilesdk.zentetra.internal.event.DriveEndActivityBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.event.DummyEvent
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.event.SpeedEvent
import com.talvario.mobilesdk.zentetra.internal.event.StationaryBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.event.after
import com.talvario.mobilesdk.zentetra.internal.event.logWith
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeed
import com.talvario.mobilesdk.zentetra.internal.monitors.endactivity.DriveEndActivityBelief
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.Speed
import com.talvario.mobilesdk.zentetra.internal.monitors.stationary.StationaryBelief
import com.talvario.mobilesdk.zentetra.internal.statemachine.State
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChangeReason
import com.talvario.mobilesdk.zentetra.internal.statemachine.sendStateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.sendStateChangeWithLog
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.accuracy
import com.talvario.mobilesdk.zentetra.internal.util.LocationThresholds
import com.talvario.mobilesdk.zentetra.internal.util.currentDdTime
import com.talvario.mobilesdk.zentetra.internal.util.isHighAccuracy
import com.talvario.mobilesdk.zentetra.internal.util.launchTimeout
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

internal class NextStateBlock(private val drivingState: DrivingState) {
    /**
     * Never returns normally: the work runs in coroutines launched in `block`, and the call then
     * suspends until `block` is cancelled.
     */
    suspend fun run(block: ProducerScope<StateChange>): Nothing {
        // `SharingStarted.Eagerly` with replay 0 starts collecting upstream at once in `block`, so
        // events emitted before a subscriber attaches are not replayed to it.
        val stateChangeAndChannelEvents = merge(
            drivingState.eventSource.flow(),
            drivingState.aggregateCarConnectionMonitor.flow()
        )
            .after(drivingState.stateChange)
            .shareIn(block, SharingStarted.Eagerly, 0)

        // Both monitors are built on the shared stream rather than on the raw sources, so those
        // sources are collected only once for all three consumers.
        val stationaryEvents = drivingState.stationaryMonitorFactory
            .create(block, stateChangeAndChannelEvents, drivingState.config.stationaryMonitorConfig)
            .belief
        val speedEvents = drivingState.speedMonitor.flow()

        // The timeout body always moves to Idle with reason Timeout, stamped with the current time
        // from `timeProvider`.
        val timeout = block.launchTimeout {
            drivingState.logger.info("Timeout")
            val time = drivingState.timeProvider.currentDdTime()
            sendStateChange(drivingState, block, time, State.Idle, StateChangeReason.Timeout)
        }

        val driveEndActivityEvents = drivingState.driveEndActivityMonitorFactory
            .create(block, stateChangeAndChannelEvents, drivingState.config.driveEndMonitorConfig)
            .beliefFlow

        // The timeout is armed before the collector is launched, so the first window runs even if
        // no event ever arrives.
        timeout.reset(drivingState.timeoutDuration)

        // Launched as a child of `block`, this collector is cancelled along with the producer
        // scope.
        block.launch {
            // merge all events coming in and produce side-effects
            merge(
                stateChangeAndChannelEvents,
                stationaryEvents,
                speedEvents,
                drivingState.coarseSpeedMonitor.flow(),
                driveEndActivityEvents
            )
                .onStart { emit(DummyEvent(drivingState.stateChange.time)) }
                .logWith(drivingState.logger::debug)
                .collect { event ->
                    when (event) {
                        is SpeedEvent -> if (event.speed == Speed.High) {
                            // Only `Speed.High` acts here; other speed values are ignored.
                            drivingState.sendStateChangeWithLog(block, drivingState.logger, event, State.Flying, StateChangeReason.SpeedHigh)
                        }
                        is LocationEvent -> {
                            val locationPoint = event.payload
                            // Falls back to 50.0f when the key is missing or the converter returns
                            // null; for example, "30" gives a threshold of 30.0f.
                            val highAccuracyMeters = ValueConverters.toFloatOrNull(
                                drivingState.configurationSnapshot.values["udd.locationThresholds.highAccuracyMeters"]
                            ) ?: 50.0f
                            // The timeout is re-armed only when all three checks pass: high
                            // accuracy against the configured threshold, an accuracy value
                            // present, and that accuracy at or above `coarseAccuracyThresholdM`.
                            if (locationPoint.isHighAccuracy(LocationThresholds(highAccuracyMeters)) && locationPoint.hasAccuracy() && locationPoint.accuracy >= drivingState.coarseAccuracyThresholdM)
                                timeout.reset(drivingState.timeoutDuration)
                        }
                        is CoarseSpeedEvent -> when (event.coarseSpeed) {
                            CoarseSpeed.High -> {
                                drivingState.sendStateChangeWithLog(block, drivingState.logger, event, State.Flying, StateChangeReason.CoarseSpeedHigh)
                            }
                            CoarseSpeed.Vehicle -> {
                                // Vehicle-level coarse speed only extends the timeout; coarse
                                // speeds other than High and Vehicle do nothing.
                                timeout.reset(drivingState.timeoutDuration)
                            }
                            else -> Unit
                        }
                        is ActivityEvent -> if (event.payload.hasConfidentActivity(drivingState.config.minDrivingConfidence))
                            // Activity counts as evidence only above `minDrivingConfidence`;
                            // low-confidence activity leaves the timeout running down.
                            timeout.reset(drivingState.timeoutDuration)
                        is DriveEndActivityBeliefEvent -> {
                            if (event.belief == DriveEndActivityBelief.NotDriving) {
                                drivingState.sendStateChangeWithLog(block, drivingState.logger, event, State.Idle, StateChangeReason.DriveEndActivityNotDriving)
                            }
                        }
                        is StationaryBeliefEvent -> if (event.belief == StationaryBelief.Stationary) {
                            drivingState.sendStateChangeWithLog(block, drivingState.logger, event, State.Idle, StateChangeReason.Stationary)
                        }
                        is AggregateCarConnectionEvent -> {
                            timeout.reset(drivingState.timeoutDuration)
                        }
                        else -> Unit
                    }
                }
        }

        // Keeps `run` suspended so the launched collector and timeout stay alive until
        // cancellation.
        awaitCancellation()
    }
}
