/*
 * Builds retry predicates shaped like Flow.retryWhen's: given the attempt number, each waits an
 * exponentially growing delay in milliseconds, capped at maxDelay, and returns true, or returns
 * false once maxAttempts is reached.
 */
package com.talvario.mobilesdk.util.internal

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.pow

internal fun exponentialBackoff(
    baseDelay: Long,
    multiplier: Double,
    maxDelay: Long,
    maxAttempts: Long
): suspend (FlowCollector<*>, Throwable, Long) -> Boolean {
    return { _, _, attempt ->
        if (attempt < maxAttempts) {
            // Example: base 100, multiplier 2, attempt 3 gives 800 ms; an oversized Double
            // saturates at Long.MAX_VALUE in toLong before the cap.
            val delayAmount = (baseDelay * multiplier.pow(attempt.toDouble())).toLong()
            val cappedDelayAmount = delayAmount.coerceAtMost(maxDelay)

            delay(cappedDelayAmount)
            true
        } else {
            false
        }
    }
}

internal fun zeroStartExponentialBackoff(
    baseDelay: Long = 100,
    multiplier: Double = 2.0,
    startAttempt: Long = 1,
    maxDelay: Long = Long.MAX_VALUE - 1,
    maxAttempts: Long = Long.MAX_VALUE,
): suspend (FlowCollector<*>, Throwable, Long) -> Boolean {
    return { _, _, attempt ->
        if (attempt < maxAttempts) {
            val correctAttempt = attempt - startAttempt
            // Earlier attempts retry at once; with defaults, attempt 0 waits nothing, attempt 1
            // waits 100 ms, attempt 2 waits 200 ms.
            if (correctAttempt >= 0) {
                val delayAmount = (baseDelay * multiplier.pow(correctAttempt.toDouble())).toLong()
                val cappedDelayAmount = delayAmount.coerceAtMost(maxDelay)

                delay(cappedDelayAmount)
            }
            true
        } else {
            false
        }
    }
}
