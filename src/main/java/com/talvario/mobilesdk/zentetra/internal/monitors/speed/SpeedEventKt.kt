package com.talvario.mobilesdk.zentetra.internal.monitors.speed

import com.talvario.mobilesdk.zentetra.internal.event.SpeedEvent
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateHandler
import com.talvario.mobilesdk.zentetra.internal.util.parseFlyingState
import com.talvario.mobilesdk.zentetra.internal.util.toDdTime
import timing.TimeProvider

context(StateHandler)
/**
 * Settings are parsed on every call. With a 10 minute timeout, a High event 9 minutes old is
 * recent, but one exactly 10 minutes old is not.
 */
fun SpeedEvent.isHighSpeedRecent(timeProvider: TimeProvider): Boolean {
    val config = this@StateHandler.settings().config.parseFlyingState()
    val now = timeProvider.toDdTime()
    return speed == Speed.High && now.durationSince(time) < config.timeout
}
