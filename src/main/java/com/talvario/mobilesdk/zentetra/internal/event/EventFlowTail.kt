package com.talvario.mobilesdk.zentetra.internal.event

import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.scan

// Emits the most recent events, at most maxCount of them and none older than maxAge relative to the newest one
fun Flow<InternalEvent>.tail(
    maxCount: Int,
    maxAge: Duration,
    accumulator: (List<InternalEvent>, InternalEvent) -> List<InternalEvent> = { acc, event -> acc + event }
): Flow<List<InternalEvent>> =
    scan(emptyList()) { list, event ->
        accumulator(list, event)
            .takeLast(maxCount)
            .takeLastWhile { event.time.durationSince(it.time) < maxAge }
    }
