/*
 * Tells whether a speed event still counts as high speed, by comparing its age with the timeout
 * parsed from the state handler's scope values.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.speed

import com.talvario.mobilesdk.zentetra.internal.event.SpeedEvent
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateHandler
import com.talvario.mobilesdk.zentetra.internal.util.parseFlyingState
import com.talvario.mobilesdk.zentetra.internal.util.toDdTime
import timing.TimeProvider

fun isHighSpeedRecent(stateHandler: StateHandler, event: SpeedEvent?, timeProvider: TimeProvider): Boolean {
    // A null event, as when no speed is known yet, never counts as recent.
    if (event == null) return false
    val config = stateHandler.scope.values.parseFlyingState()
    val now = timeProvider.toDdTime()
    // Both parts must hold and the age test is strict: with a 60 s timeout, a High event 30 s old
    // gives true, while a Vehicle event or a High one exactly 60 s old gives false.
    return event.speed == Speed.High && now.durationSince(event.time) < config.timeout
}

/** The same check from inside a state. */
@JvmName("isHighSpeedRecentIn")
fun StateHandler.isHighSpeedRecent(event: SpeedEvent?, timeProvider: TimeProvider): Boolean =
    isHighSpeedRecent(this, event, timeProvider)
