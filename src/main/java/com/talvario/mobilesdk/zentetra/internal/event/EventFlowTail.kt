package com.talvario.mobilesdk.zentetra.internal.event

import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.scan

// Emits the most recent events, at most maxCount of them and none older than maxAge relative to the newest one
fun <T : InternalEvent> Flow<T>.tail(
    maxCount: Int,
    maxAge: Duration,
    accumulator: (List<T>, T) -> List<T> = { acc, event -> acc + event }
): Flow<List<T>> =
    scan(emptyList()) { list, event ->
        accumulator(list, event)
            .takeLast(maxCount)
            .takeLastWhile { event.time.durationSince(it.time) < maxAge }
    }

/** The tail with no count limit: every event no older than [maxAge] before the newest. */
fun <T : InternalEvent> Flow<T>.tailDefault(maxAge: Duration): Flow<List<T>> = tail(Int.MAX_VALUE, maxAge)
