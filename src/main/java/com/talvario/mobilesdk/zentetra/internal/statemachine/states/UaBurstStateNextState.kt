/*
 * Decides which state follows a UA burst. It merges the event source with several monitor flows
 * and reacts to the first event that settles the question, or to a timeout if none does. The
 * timeout closure reads four flags that the collector sets as walking and activity evidence
 * arrives, so anything seen before expiry changes the timeout's target and reason. Each event is
 * first checked for recent high speed, then matched by type against a chain of branches. A
 * decisive branch sends a state change and stops handling that event.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import com.talvario.mobilesdk.zentetra.internal.datasources.activity.hasConfidentActivity
import com.talvario.mobilesdk.zentetra.internal.datasources.uat.isInVehicle
import com.talvario.mobilesdk.zentetra.internal.event.ActivityEvent
import com.talvario.mobilesdk.zentetra.internal.event.AggregateCarConnectionEvent
import com.talvario.mobilesdk.zentetra.internal.event.CoarseSpeedEvent
import com.talvario.mobilesdk.zentetra.internal.event.DriveStartActivityBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.event.DummyEvent
import com.talvario.mobilesdk.zentetra.internal.event.OnFootBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.event.SpeedEvent
import com.talvario.mobilesdk.zentetra.internal.event.StepCountBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.event.StepDetectBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.event.UatEvent
import com.talvario.mobilesdk.zentetra.internal.event.after
import com.talvario.mobilesdk.zentetra.internal.event.isCarConnected
import com.talvario.mobilesdk.zentetra.internal.event.logWith
import com.talvario.mobilesdk.zentetra.internal.event.toStateChangeReason
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeed
import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootBelief
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.Speed
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.isHighSpeedRecent
import com.talvario.mobilesdk.zentetra.internal.monitors.startactivity.DriveStartActivityBelief
import com.talvario.mobilesdk.zentetra.internal.monitors.stepcount.StepCountBelief
import com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect.StepDetectBelief
import com.talvario.mobilesdk.zentetra.internal.statemachine.State
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChangeReason
import com.talvario.mobilesdk.zentetra.internal.statemachine.sendStateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.sendStateChangeWithLog
import com.talvario.mobilesdk.zentetra.internal.util.launchTimeout
import com.talvario.mobilesdk.zentetra.internal.util.toDdTime
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart

private suspend fun ProducerScope<StateChange>.collectNextState(
  state: UaBurstState,
) {
  // The collector sets these flags and the timeout closure reads them. Nothing in this function
  // clears them once they are set.
  var onFootSeen = false
  var stepCountSeen = false
  var stepDetectSeen = false
  var activitySeen = false
  val timeout = launchTimeout {
    state.logger.warn(
      "Timeout",
      mapOf(
        "onFootSeen" to onFootSeen.toString(),
        "stepCountSeen" to stepCountSeen.toString(),
        "stepDetectSeen" to stepDetectSeen.toString(),
        "activitySeen" to activitySeen.toString(),
      )
    )
    // The reason follows the order of these checks. For example, if both on-foot and step-count
    // evidence were seen, the reason is OnFoot, not StepCount.
    val reason = when {
      onFootSeen -> StateChangeReason.OnFoot
      stepCountSeen -> StateChangeReason.StepCount
      stepDetectSeen -> StateChangeReason.StepDetect
      else -> StateChangeReason.Timeout
    }
    // Any walking evidence ends the burst; otherwise the config decides between idling and a GPS burst.
    val nextState = when {
      onFootSeen || stepCountSeen || stepDetectSeen -> State.Idle
      // This branch comes before timeoutExitsToIdle. So with noActivityCheck on and no
      // ActivityEvent received, the result is GpsBurst even when timeoutExitsToIdle is true.
      state.config.noActivityCheck && !activitySeen -> State.GpsBurst
      state.config.timeoutExitsToIdle -> State.Idle
      else -> State.GpsBurst
    }
    sendStateChange(state, state.timeProvider.toDdTime(), nextState, reason)
  }
  // Arms the timeout with the configured duration. Nothing later in this function resets it, so
  // the deadline counts from this call.
  timeout.reset(state.config.timeout)

  // The speed monitor's flow is both merged here and read again for its current value on every
  // event, in the high-speed check.
  val speedEvents = state.speedMonitor.flow()
  val aggregateEvents = state.aggregateCarConnectionMonitor.flow()
  val coarseEvents = state.coarseSpeedMonitor.flow()
  val driveStartEvents = state.driveStartActivityMonitor.flow()
  val onFootEvents = state.onFootMonitor.flow()
  val stepCountEvents = state.stepCountMonitor.flow()
  val stepDetectEvents = state.stepDetectMonitor.flow()

  // listOfNotNull drops the null placeholders, so a disabled walking monitor is not merged at all.
  // Its flag then stays false and cannot affect the timeout's outcome.
  val preFilter = (
    listOfNotNull(
      state.eventSource.flow(),
      speedEvents,
      aggregateEvents,
      coarseEvents,
      driveStartEvents,
      if (state.config.consumeOnFoot) {
        onFootEvents
      } else {
        null
      },
      if (state.config.consumeStepCount) {
        stepCountEvents
      } else {
        null
      },
      if (state.config.consumeStepDetect) {
        stepDetectEvents
      } else {
        null
      }
    )
  ).merge().after(state.stateChange)
  // The DummyEvent is added after the after() filter, so it always passes. It carries the state
  // change time and makes the high-speed check run once at start, before any source emits.
  val events = preFilter
    .onStart { emit(DummyEvent(state.stateChange.time)) }
    .logWith(state.logger::debug)

  // Every event, including the dummy, is checked for recent high speed first. This gives Flying
  // priority over every type-specific branch below.
  events.collect { event ->
    if (isHighSpeedRecent(state, state.speedMonitor.flow().value, state.timeProvider)) {
      sendStateChangeWithLog(state, state.logger, event, State.Flying, StateChangeReason.SpeedHigh)
      return@collect
    }

    // activitySeen is set even when confidence is below minDrivingConfidence. A weak activity
    // reading therefore still blocks the noActivityCheck path to GpsBurst at timeout.
    if (event is ActivityEvent) {
      activitySeen = true
      if (event.payload.hasConfidentActivity(state.config.minDrivingConfidence)) {
        sendStateChangeWithLog(state, state.logger, event, State.GpsBurst, StateChangeReason.ActivityDriving)
        return@collect
      }
    } else if (event is UatEvent && event.payload.isInVehicle()) {
      sendStateChangeWithLog(state, state.logger, event, State.GpsBurst, StateChangeReason.UatEnterInVehicle)
      return@collect
    } else if (event is DriveStartActivityBeliefEvent) {
      // Only Driving and Ambiguous lead to GpsBurst. Any other belief is ignored and the collector
      // keeps waiting.
      when (event.belief) {
        DriveStartActivityBelief.Driving -> {
          sendStateChangeWithLog(state, state.logger, event, State.GpsBurst, StateChangeReason.DriveStartActivityDriving)
          return@collect
        }
        DriveStartActivityBelief.Ambiguous -> {
          sendStateChangeWithLog(
            state,
            state.logger,
            event,
            State.GpsBurst,
            StateChangeReason.DriveStartActivityAmbiguous
          )
          return@collect
        }
        else -> {}
      }
    } else if (event is OnFootBeliefEvent && event.belief == OnFootBelief.OnFoot) {
      // Walking evidence only sets a flag and causes no change of state now. It matters only if
      // the timeout fires.
      onFootSeen = true
    } else if (event is StepCountBeliefEvent && event.belief == StepCountBelief.Stepping) {
      stepCountSeen = true
    } else if (event is StepDetectBeliefEvent && event.belief == StepDetectBelief.Stepping) {
      stepDetectSeen = true
    } else if (event is SpeedEvent && event.speed == Speed.Vehicle) {
      // A vehicle-speed reading goes straight to Driving without first passing through GpsBurst.
      sendStateChangeWithLog(state, state.logger, event, State.Driving, StateChangeReason.SpeedVehicle)
      return@collect
    } else if (event is CoarseSpeedEvent) {
      // Ambiguous maps to GpsBurst, Vehicle to Driving and High to Flying. Any other coarse speed
      // leaves the state unchanged.
      when (event.coarseSpeed) {
        CoarseSpeed.Ambiguous -> {
          sendStateChangeWithLog(
            state,
            state.logger,
            event,
            State.GpsBurst,
            StateChangeReason.CoarseSpeedAmbiguous
          )
          return@collect
        }
        CoarseSpeed.Vehicle -> {
          sendStateChangeWithLog(
            state,
            state.logger,
            event,
            State.Driving,
            StateChangeReason.CoarseSpeedVehicle
          )
          return@collect
        }
        CoarseSpeed.High -> {
          sendStateChangeWithLog(
            state,
            state.logger,
            event,
            State.Flying,
            StateChangeReason.CoarseSpeedHigh
          )
          return@collect
        }
        else -> {}
      }
    } else if (event is AggregateCarConnectionEvent) {
      // A car connection causes a change only when toStateChangeReason yields a reason. If it
      // returns null, the event is ignored and collection continues.
      if (event.isCarConnected()) {
        val reason = event.toStateChangeReason()
        if (reason != null) {
          sendStateChangeWithLog(state, state.logger, event, State.GpsBurst, reason)
          return@collect
        }
      }
    }
  }
}

/** The UA burst's next state as a flow: the first change that collectNextState sends. */
internal fun nextStateFlow(state: UaBurstState): Flow<StateChange> = channelFlow { collectNextState(state) }
