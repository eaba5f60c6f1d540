/*
 * Builds a backoff ticker whose delays grow by a factor of 2.0 up to maxDelay, and converts
 * TimeProvider readings to DdTime.
 */
package com.talvario.mobilesdk.zentetra.internal.util

import time.TimeProvider

internal object BackoffFlows {
    /**
     * @param initialDelayMillis: initial delay
     * @param maxDelay: Maximum delay
     */
    internal fun createBackoffTicker(initialDelayMillis: Long, maxDelay: Long) = run {
        // Zero or negative bounds throw IllegalArgumentException before any generator is built.
        require(initialDelayMillis > 0) { "Invalid initialDelayMillis $initialDelayMillis" }
        require(maxDelay > 0) { "Invalid maxDelay $maxDelay" }
        val delayGenerator = exponentialBackoffDelayGenerator(
            initialDelayMillis = initialDelayMillis,
            factor = 2.0,
            maxDelay = maxDelay
        )
        // A limit of Long.MAX_VALUE makes the ticker effectively unbounded.
        backoffTicker(
            limitCount = Long.MAX_VALUE,
            backoffDelayGenerator = delayGenerator
        )
    }

    fun TimeProvider.toDdTime() = DdTime(days(), nanos(), millis())
}
