/*
 * Builds StateChange records and sends them on a channel. The overlap is read from the handler's
 * configuration snapshot under udd.stateChangeOverlap, and 500 ms is used when durationOrNull
 * returns null. The logging variant takes the time from the triggering event and logs that event
 * before sending. The extension overloads only pass their arguments on: a ProducerScope supplies
 * its own channel, and a StateHandler passes itself as the handler.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine

import com.talvario.mobilesdk.zentetra.internal.event.Event2
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.logger.tminternal.Logger
import convert.durationOrNull
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel

suspend fun sendStateChangeWithLog(
    state: StateHandler,
    channel: SendChannel<StateChange>,
    logger: Logger,
    event: Event2,
    toState: State,
    reason: StateChangeReason
) {
    val snapshot = state.scope
    val overlap = durationOrNull(snapshot.values["udd.stateChangeOverlap"])
        ?: 500.toDuration(DurationUnit.MILLISECONDS)
    // What gets logged is the event's toString, while the time sent is event.time.
    val trigger = event.toString()
    logger.info("StateChange", mapOf("trigger" to trigger))
    // send suspends while the channel's buffer is full and throws if the channel is closed.
    channel.send(StateChange(event.time, toState, reason, overlap))
}

suspend fun sendStateChange(
    stateHandler: StateHandler,
    channel: SendChannel<StateChange>,
    time: DdTime,
    newState: State,
    reason: StateChangeReason
) {
    // The overlap lookup and default are the same as in the logging variant, but the caller gives
    // the time directly and nothing is logged.
    val snapshot = stateHandler.scope
    val overlap = durationOrNull(snapshot.values["udd.stateChangeOverlap"])
        ?: 500.toDuration(DurationUnit.MILLISECONDS)
    channel.send(StateChange(time, newState, reason, overlap))
}

/** The senders as the states' producers call them, sending on their own channel. */
suspend fun ProducerScope<StateChange>.sendStateChangeWithLog(
    stateHandler: StateHandler,
    logger: Logger,
    event: Event2,
    toState: State,
    reason: StateChangeReason
) = sendStateChangeWithLog(stateHandler, channel, logger, event, toState, reason)

suspend fun ProducerScope<StateChange>.sendStateChange(
    stateHandler: StateHandler,
    time: DdTime,
    newState: State,
    reason: StateChangeReason
) = sendStateChange(stateHandler, channel, time, newState, reason)

/** The sender as a state calls it on itself, naming its producer [scope]. */
@JvmName("sendStateChangeWithLogFrom")
suspend fun StateHandler.sendStateChangeWithLog(
    scope: SendChannel<StateChange>,
    logger: Logger,
    event: Event2,
    nextState: State,
    reason: StateChangeReason
) = sendStateChangeWithLog(this, scope, logger, event, nextState, reason)
