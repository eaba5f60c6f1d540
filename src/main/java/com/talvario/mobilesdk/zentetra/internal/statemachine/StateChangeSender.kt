package com.talvario.mobilesdk.zentetra.internal.statemachine

import com.talvario.mobilesdk.zentetra.internal.event.Event2
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.logger.tminternal.Logger2
import convert.durationOrNull
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.channels.SendChannel

suspend fun sendStateChangeWithLog(
    stateHandler: StateHandler,
    channel: SendChannel<StateChange>,
    logger: Logger2,
    event: Event2,
    newState: State,
    reason: StateChangeReason
) {
    val snapshot = stateHandler.scope
    // Falls back to 500 ms when the key is absent or durationOrNull yields null.
    val overlap = durationOrNull(snapshot.values["udd.stateChangeOverlap"])
        ?: 500.toDuration(DurationUnit.MILLISECONDS)
    val trigger = event.toString()
    logger.info("StateChange", mapOf("trigger" to trigger))
    // The change carries the event's time, not the time of sending.
    channel.u(StateChange(event.time, newState, reason, overlap))
}

suspend fun sendStateChange(
    stateHandler: StateHandler,
    channel: SendChannel<StateChange>,
    time: DdTime,
    newState: State,
    reason: StateChangeReason
) {
    val snapshot = stateHandler.scope
    // Uses the same fallback as sendStateChangeWithLog but logs nothing.
    val overlap = durationOrNull(snapshot.values["udd.stateChangeOverlap"])
        ?: 500.toDuration(DurationUnit.MILLISECONDS)
    channel.u(StateChange(time, newState, reason, overlap))
}
