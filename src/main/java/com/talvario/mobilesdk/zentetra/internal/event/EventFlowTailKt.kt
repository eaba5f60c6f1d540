package com.talvario.mobilesdk.zentetra.internal.event

import kotlin.time.Duration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.runningFold

/** Emits the recent events, at most [capacity] of them and none older than [span] before the newest. */
internal fun Flow<Event2>.tail(
    capacity: Int = Int.MAX_VALUE,
    span: Duration,
    accumulator: (List<Event2>, Event2) -> List<Event2> = { events, event -> events + event }
): Flow<List<Event2>> {
    // The first emission is the empty seed. Age is measured from the newest event, and the count
    // is trimmed after the age filter.
    return runningFold(emptyList()) { events, event ->
        accumulator(events, event)
            .filter { event.time.durationSince(it.time) <= span }
            .takeLast(capacity)
    }
}
