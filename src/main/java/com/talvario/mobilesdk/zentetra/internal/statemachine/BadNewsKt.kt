package com.talvario.mobilesdk.zentetra.internal.statemachine

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.badnews.BadNews
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlin.time.Duration

/**
 * The move to the dead state that bad news forces, with the bad news as its reason (as
 * [RunnerFlow] builds it).
 */
internal fun BadNews.toStateChange(time: DdTime): StateChange =
    StateChange(time, State.Dead, when (this) {
        BadNews.MissingLocationProvider -> StateChangeReason.MissingLocationProvider
        BadNews.LowBattery -> StateChangeReason.LowBattery
    }, Duration.ZERO)

/**
 * The state runner skips a change that repeats the previous one's state and reason; time and
 * overlap do not count.
 */
internal fun sameStateAndReason(old: StateChange, new: StateChange): Boolean =
    old.state == new.state && old.reason == new.reason
