/*
 * Decides, for each event reaching the idle state, whether to leave it and for which state,
 * sending at most one state change per event on the channel. A recent high speed wins over
 * everything and leads to Flying; otherwise the event's type picks the branch. Geofence breaks go
 * through two ordered rule lists, one that can drop the break entirely and one that picks GpsBurst
 * over UaBurst. Monitor values and config are read afresh on each event, so the outcome depends on
 * what they hold when that event arrives.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import com.talvario.mobilesdk.zentetra.internal.datasources.activity.hasConfidentActivity
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.toDdTime
import com.talvario.mobilesdk.zentetra.internal.datasources.uat.isInVehicle
import com.talvario.mobilesdk.zentetra.internal.event.ActivityEvent
import com.talvario.mobilesdk.zentetra.internal.event.AggregateCarConnectionEvent
import com.talvario.mobilesdk.zentetra.internal.event.CoarseSpeedEvent
import com.talvario.mobilesdk.zentetra.internal.event.Event2
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.zentetra.internal.event.SpeedEvent
import com.talvario.mobilesdk.zentetra.internal.event.UatEvent
import com.talvario.mobilesdk.zentetra.internal.event.carConnectionReason
import com.talvario.mobilesdk.zentetra.internal.event.getSpeed
import com.talvario.mobilesdk.zentetra.internal.event.isCarConnected
import com.talvario.mobilesdk.zentetra.internal.event.toStateChangeReason
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeed
import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootBelief
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.Speed
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.isHighSpeedRecent
import com.talvario.mobilesdk.zentetra.internal.monitors.stepcount.StepCountBelief
import com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect.StepDetectBelief
import com.talvario.mobilesdk.zentetra.internal.statemachine.State
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChangeReason
import com.talvario.mobilesdk.zentetra.internal.statemachine.sendStateChangeWithLog
import com.talvario.mobilesdk.zentetra.internal.util.currentTime
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps no state of its own; everything it reads comes from the IdleState passed in.
 */
internal class EventCollector(
  private val state: IdleState,
  private val channel: SendChannel<StateChange>
) : FlowCollector<Event2> {
  override suspend fun emit(value: Event2) {
    val event = value
    // The speed monitor's flow must hold a SpeedEvent or null here, since any other value makes
    // the cast throw. It is checked on every event, not just speed events, so a recent high speed
    // turns even a geofence or dummy event into Flying.
    val speedEvent = state.speedMonitor.flow().value as SpeedEvent?
    if (isHighSpeedRecent(state, speedEvent, state.timeProvider)) {
      sendStateChangeWithLog(
        state = state,
        channel = channel,
        logger = state.logger,
        event = event,
        toState = State.Flying,
        reason = StateChangeReason.SpeedHigh
      )
    } else if (event is GeofenceBreakEvent) {
      val time = state.timeProvider.currentTime()
      val config = state.config
      // A geofence break is suppressed while a recent on-foot or stepping belief holds
      val suppressReason = when {
        // Checks run in order and the first match names the reason, so with on-foot and step
        // suppression both active the log says onFoot. Each window is inclusive: a belief exactly
        // one window old still suppresses.
        config.geofenceOnFootSuppressionEnabled &&
          state.onFootMonitor.flow().value.let { onFoot ->
            onFoot.belief == OnFootBelief.OnFoot &&
              time.durationSince(onFoot.time) <= config.geofenceOnFootSuppressionWindow
          } ->
          "onFoot"
        config.geofenceStepCountSuppressionEnabled &&
          state.stepCountMonitor.flow().value.let { stepCount ->
            stepCount.belief == StepCountBelief.Stepping &&
              time.durationSince(stepCount.time) <= config.geofenceStepCountSuppressionWindow
          } ->
          "stepCount"
        config.geofenceStepDetectSuppressionEnabled &&
          state.stepDetectMonitor.flow().value.let { stepDetect ->
            stepDetect.belief == StepDetectBelief.Stepping &&
              time.durationSince(stepDetect.time) <= config.geofenceStepDetectSuppressionWindow
          } ->
          "stepDetect"
        else -> null
      }
      val logger = state.logger
      val debugInfoSink = state.debugInfoSink
      // A suppressed break only logs and records an experiment; no state change is sent for this
      // event.
      if (suppressReason != null) {
        debugInfoSink.onExperimentRun(
          name = "SuppressedGeofence ($suppressReason)",
        )
        logger.warn(message = "Suppressed geofence break", callSite = mapOf("reason" to suppressReason))
      } else {
        // Picks why UaBurst should be skipped; null lets the break go to UaBurst.
        val uaSkipReason = run {
          val recentActivity =
            state.activityMonitor.flow().value?.payload

          when {
            // Recent activity counts only when present, inside the inclusive window and confident
            // at the configured level; a missing activity payload never skips here.
            config.geofenceRecentDrivingCheckEnabled &&
              recentActivity != null &&
              time.durationSince(recentActivity.toDdTime()) <= config.geofenceRecentDrivingWindow &&
              recentActivity.hasConfidentActivity(config.geofenceRecentDrivingConfidence) ->
              "recentDrivingActivity"
            // A missing speed never skips, and the comparison is strict: a speed equal to
            // geofenceLongDistance still goes on to the later checks.
            config.geofenceLongDistanceCheckEnabled &&
              event.getSpeed()?.let {
                it > config.geofenceLongDistance
              } == true ->
              "longDistance"
            // These two checks come after the data checks, so a disabled burst or inactive
            // requester is reported only when no data reason applies.
            !state.uaBurstActive -> {
              "uaBurstDisabled"
            }
            !state.uaRequester.isActive() -> "activityUnavailable"
            else -> null
          }
        }

        if (uaSkipReason != null) {
          logger.warn(
            message = "Skipping UaBurst",
            callSite = mapOf("reason" to uaSkipReason)
          )
          debugInfoSink.onExperimentRun(
            name = "SkipUaBurst ($uaSkipReason)"
          )
          // Skipping still leaves idle, but to GpsBurst, keeping the reason taken from the
          // geofence event.
          sendStateChangeWithLog(
            state = state,
            channel = channel,
            logger = logger,
            event = event,
            toState = State.GpsBurst,
            reason = event.reason.toStateChangeReason()
          )
        } else {
          sendStateChangeWithLog(
            state = state,
            channel = channel,
            logger = logger,
            event = event,
            toState = State.UaBurst,
            reason = event.reason.toStateChangeReason()
          )
        }
      }
    } else if (event is ActivityEvent) {
      // An activity below the driving confidence sends nothing, and the event is dropped.
      if (event.payload.hasConfidentActivity(state.config.minDrivingConfidence)) {
        sendStateChangeWithLog(
          state = state,
          channel = channel,
          logger = state.logger,
          event = event,
          toState = State.GpsBurst,
          reason = StateChangeReason.ActivityDriving
        )
      }
    } else if (event is UatEvent && isInVehicle(event.payload)) {
      // Goes to GpsBurst rather than Driving, unlike the vehicle speed results below.
      sendStateChangeWithLog(
        state = state,
        channel = channel,
        logger = state.logger,
        event = event,
        toState = State.GpsBurst,
        reason = StateChangeReason.UatEnterInVehicle
      )
    } else if (event is SpeedEvent) {
      // Only Speed.Vehicle acts; every other speed value sends nothing from this branch.
      when (event.speed) {
        Speed.Vehicle -> {
          sendStateChangeWithLog(
            state = state,
            channel = channel,
            logger = state.logger,
            event = event,
            toState = State.Driving,
            reason = StateChangeReason.SpeedVehicle
          )
        }

        else -> Unit
      }
    } else if (event is CoarseSpeedEvent) {
      // Three coarse values each map to their own state: Ambiguous to GpsBurst, Vehicle to
      // Driving, High to Flying; any other value sends nothing.
      when (event.coarseSpeed) {
        CoarseSpeed.Ambiguous -> {
          sendStateChangeWithLog(
            state = state,
            channel = channel,
            logger = state.logger,
            event = event,
            toState = State.GpsBurst,
            reason = StateChangeReason.CoarseSpeedAmbiguous
          )
        }
        CoarseSpeed.Vehicle -> {
          sendStateChangeWithLog(
            state = state,
            channel = channel,
            logger = state.logger,
            event = event,
            toState = State.Driving,
            reason = StateChangeReason.CoarseSpeedVehicle
          )
        }
        CoarseSpeed.High ->
          sendStateChangeWithLog(
            state = state,
            channel = channel,
            logger = state.logger,
            event = event,
            toState = State.Flying,
            reason = StateChangeReason.CoarseSpeedHigh
          )
        else -> Unit
      }
    } else if (event is AggregateCarConnectionEvent && event.isCarConnected()) {
      // A connected car still sends nothing when no reason can be derived from the event.
      val reason = event.carConnectionReason()
      if (reason != null) {
        sendStateChangeWithLog(
          state = state,
          channel = channel,
          logger = state.logger,
          event = event,
          toState = State.GpsBurst,
          reason = reason
        )
      }
    }
  }
}
