/*
 * Decides which state follows a GPS burst. nextState merges the burst's event sources and monitor
 * flows, keeps only events after the state change, and turns each event into a transition to
 * Flying, Driving or Idle, or into a restart of the timeout. The timeout is launched on the
 * producer scope and re-armed through restartLongest with the list that timeouts builds. That list
 * depends on two flags that nextState keeps across events and on the current car connection value.
 * nextStateFlow wraps the whole process in a channelFlow so callers can collect the StateChange.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import com.talvario.mobilesdk.zentetra.internal.datasources.uat.isInVehicle
import com.talvario.mobilesdk.zentetra.internal.event.AggregateCarConnectionEvent
import com.talvario.mobilesdk.zentetra.internal.event.CoarseSpeedEvent
import com.talvario.mobilesdk.zentetra.internal.event.DriveStartActivityBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.event.DummyEvent
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.event.OnFootBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.event.SpeedEvent
import com.talvario.mobilesdk.zentetra.internal.event.UatEvent
import com.talvario.mobilesdk.zentetra.internal.event.after
import com.talvario.mobilesdk.zentetra.internal.event.isCarConnected
import com.talvario.mobilesdk.zentetra.internal.event.logWith
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeed
import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootBelief
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.Speed
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.isHighSpeedRecent
import com.talvario.mobilesdk.zentetra.internal.monitors.startactivity.DriveStartActivityBelief
import com.talvario.mobilesdk.zentetra.internal.statemachine.State
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChangeReason
import com.talvario.mobilesdk.zentetra.internal.statemachine.sendStateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.sendStateChangeWithLog
import com.talvario.mobilesdk.zentetra.internal.util.currentTime
import com.talvario.mobilesdk.zentetra.internal.util.launchTimeout
import com.talvario.mobilesdk.zentetra.internal.util.restartLongest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlin.time.Duration

/**
 * Runs for one stay in the GPS burst state and sends transitions into channel. The flags below are
 * local, so each new call starts with both of them false.
 */
internal suspend fun GpsBurstState.nextState(channel: ProducerScope<StateChange>) {
    // Once a flag is set it is never cleared in this call, so its timeout entry stays null
    // afterwards.
    var locationSeen = false
    var speedSeen = false

    // The block runs when the timeout expires and reports Idle with reason Timeout at the current
    // time. The returned handle is re-armed whenever an event changes the applicable timeouts.
    val timeoutFlow = channel.launchTimeout {
        logger.info("Timeout")
        sendStateChange(
            this@nextState, channel, currentTime(timeProvider), State.Idle, StateChangeReason.Timeout
        )
    }

    // The timeout is armed before any event is collected, so the state can still end if nothing
    // arrives. With both flags false, the location and speed timeouts are included whenever they
    // are enabled.
    timeoutFlow.restartLongest(reason = "enterState", logger, timeouts(locationSeen, speedSeen))

    // onStart emits a DummyEvent at the state change time, so the high-speed check runs once
    // straight away. shareIn starts eagerly in the channel scope with no replay.
    merge(
        eventSource.flow(),
        speedMonitor.flow(),
        coarseSpeedMonitor.flow(),
        aggregateCarConnectionMonitor.flow(),
        driveStartActivityMonitor.flow(),
        onFootMonitor.flow(),
    ).after(stateChange)
        .onStart { emit(DummyEvent(stateChange.time)) }
        .shareIn(channel, SharingStarted.Eagerly, 0)
        .logWith(logger::debug).collect { event ->

            if (isHighSpeedRecent(this@nextState, speedMonitor.flow().value, timeProvider)) {
                // This check comes first, so on every event, including the dummy one, a recent
                // high speed from the speed monitor's current value wins over all other branches.
                sendStateChangeWithLog(
                    scope = channel,
                    logger = logger,
                    event = event,
                    nextState = State.Flying,
                    reason = StateChangeReason.SpeedHigh
                )
            } else if (event is GeofenceBreakEvent) {
                // if enabled, extend timeout in the geofence
                if (gpsBurstStateLogging) {
                    // Recomputes the list with the current flags and connection. It only does this
                    // when gpsBurstStateLogging is true.
                    timeoutFlow.restartLongest(reason = "geofenceBreak", logger, timeouts(locationSeen, speedSeen))
                }
            } else if (event is UatEvent &&
                event.payload.isInVehicle()
            ) {
                // A non-null lockout reason for the event time is logged as a warning. When the
                // reason is null, the event moves the state to Driving.
                lockoutReason(
                    time = event.time
                )?.let {
                    logger.warn("Suppressed activity", mapOf("event" to event.toString(), "reason" to it))
                } ?: sendStateChangeWithLog(
                    scope = channel,
                    logger = logger,
                    event = event,
                    nextState = State.Driving,
                    reason = StateChangeReason.UatEnterInVehicle
                )
            } else if (event is DriveStartActivityBeliefEvent && event.belief == DriveStartActivityBelief.Driving) {
                // Uses the same lockout rule as the UAT branch, for the activity belief.
                lockoutReason(
                    time = event.time
                )?.let {
                    logger.warn("Suppressed activity", mapOf("event" to event.toString(), "reason" to it))
                } ?: sendStateChangeWithLog(
                    scope = channel,
                    logger = logger,
                    event = event,
                    nextState = State.Driving,
                    reason = StateChangeReason.DriveStartActivityDriving
                )
            } else if (event is OnFootBeliefEvent && event.belief == OnFootBelief.OnFoot) {
                // An on-foot belief ends the burst in Idle, with no lockout check.
                sendStateChangeWithLog(
                    scope = channel, logger = logger, event = event, nextState = State.Idle, reason = StateChangeReason.OnFoot
                )
            } else if (event is SpeedEvent) {
                // The speed flag only changes when the no-speed timeout is enabled. Otherwise that
                // timeout entry is null anyway.
                if (config.timeoutWithoutAnySpeedEnabled) {
                    // The first SpeedEvent whose speed is not None sets the flag. The restart then
                    // drops the timeoutWithoutSpeed entry.
                    if (!speedSeen && event.speed != Speed.None) {
                        speedSeen = true
                        timeoutFlow.restartLongest(reason = "speedSeen", logger, timeouts(locationSeen, speedSeen))
                    }
                }

                // This runs after the flag update, so one Vehicle event can both re-arm the
                // timeout and move the state to Driving.
                if (event.speed == Speed.Vehicle) {
                    sendStateChangeWithLog(
                        scope = channel, logger = logger, event = event, nextState = State.Driving, reason = StateChangeReason.SpeedVehicle
                    )
                }
            } else if (event is CoarseSpeedEvent) {
                // Only Vehicle and High coarse speeds cause a transition. Any other value is
                // ignored.
                when (event.coarseSpeed) {
                    CoarseSpeed.Vehicle -> {
                        sendStateChangeWithLog(
                            scope = channel,
                            logger = logger,
                            event = event,
                            nextState = State.Driving,
                            reason = StateChangeReason.CoarseSpeedVehicle
                        )
                    }

                    CoarseSpeed.High -> {
                        sendStateChangeWithLog(
                            scope = channel,
                            logger = logger,
                            event = event,
                            nextState = State.Flying,
                            reason = StateChangeReason.CoarseSpeedHigh
                        )
                    }

                    else -> null
                }
            } else if (event is AggregateCarConnectionEvent) {
                // timeouts reads the connection value at call time, so a connection change re-arms
                // with timeoutWithActiveConnection added or removed.
                timeoutFlow.restartLongest(reason = "aggregateCarConnection", logger, timeouts(locationSeen, speedSeen))
            } else if (event is LocationEvent) {
                // Any location counts, but only the first one re-arms the timeout, and only while
                // the no-location timeout is enabled.
                if (config.timeoutWithoutAnyLocationEnabled) {
                    if (!locationSeen) {
                        locationSeen = true
                        timeoutFlow.restartLongest(reason = "locationSeen", logger, timeouts(locationSeen, speedSeen))
                    }
                }
            }
        }
}

/**
 * Builds named candidate durations for restartLongest, where null marks an entry that does not
 * apply. For example, with both timeouts enabled, nothing seen yet and no car connected, default,
 * timeoutWithoutLocation and timeoutWithoutSpeed are set and timeoutWithActiveConnection is null.
 */
private fun GpsBurstState.timeouts(
    locationSeen: Boolean,
    speedSeen: Boolean,
): List<Pair<String, Duration?>> {
    // This is a snapshot of the monitor's current value, not a subscription.
    val aggregateCarConnection = aggregateCarConnectionMonitor.flow().value
    return listOf(
        "default" to config.timeoutWithoutActiveConnection,
        "timeoutWithoutLocation" to if (config.timeoutWithoutAnyLocationEnabled && !locationSeen) {
            config.timeoutWithoutAnyLocation
        } else {
            null
        },
        "timeoutWithoutSpeed" to if (config.timeoutWithoutAnySpeedEnabled && !speedSeen) {
            config.timeoutWithoutAnySpeed
        } else {
            null
        },
        "timeoutWithActiveConnection" to if (aggregateCarConnection.isCarConnected()) {
            config.timeoutWithActiveConnection
        } else {
            null
        },
    )
}

/** The GPS burst's next state as a flow: the first change that [nextState] sends. */
internal fun nextStateFlow(state: GpsBurstState): Flow<StateChange> = channelFlow { state.nextState(this) }
