/*
 * Adds flow operators. One pairs each value with the span of the last four arrival times. The
 * other delegates to logAndRethrowExceptions with a fixed message.
 */
package com.talvario.mobilesdk.zentetra.internal.util

import app.logging.adapter.TagLogger
import time.TimeProvider
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Creates a stream that emits the output upstream flow
 * with the time between last four elements
 */
internal fun <T> Flow<T>.tailTimeTracked(timeProvider: TimeProvider): Flow<TimeTrackedValue<T>> =
    flow {
        // Keeps at most the four latest arrival times in nanoseconds, oldest first.
        var queue = emptyList<Long>()
        collect {
            val now = timeProvider.nanos()
            queue = (queue + now).takeLast(4)
            // Arrivals at 0, 10, 20 and 30 ns give a 30 ns span, while the first three values get
            // null.
            val delay =
                if (queue.size >= 4) (queue.last() - queue.first()).toDuration(DurationUnit.NANOSECONDS) else null
            emit(TimeTrackedValue(delay, it))
        }
    }

internal fun <T> Flow<T>.catchAndLog(log: TagLogger): Flow<T> {
    return logAndRethrowExceptions(log, message = "Failed to request activity data")
}
