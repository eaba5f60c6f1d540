/*
 * Builds a retry predicate that waits an exponentially growing, capped delay before each allowed
 * retry.
 */
package com.talvario.mobilesdk.zentetra.internal.util

import kotlin.math.pow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

fun exponentialBackoff(
    initialDelayMillis: Long,
    factor: Double,
    maxDelay: Long,
    limitCount: Long,
): suspend FlowCollector<*>.(cause: Throwable, attempt: Long) -> Boolean {
    // The cause is ignored, and from attempt limitCount on, false is returned at once without
    // delay.
    return { _, attempt ->
        if (attempt < limitCount) {
            // With initialDelayMillis 100 and factor 2, attempt 3 gives 800 ms, cut to maxDelay if
            // that is smaller.
            val delayMillis =
                (factor.pow(attempt.toDouble()) * initialDelayMillis.toDouble()).toLong()
                    .coerceAtMost(maxDelay)
            delay(delayMillis)
            true
        } else {
            false
        }
    }
}
