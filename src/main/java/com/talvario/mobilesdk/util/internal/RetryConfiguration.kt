/*
 * Base class that turns backoff settings into a retry predicate through exponentialBackoff; the
 * defaults start at five seconds, double each time, and set both maximums to Long.MAX_VALUE.
 */
package com.talvario.mobilesdk.util.internal

import java.util.concurrent.TimeUnit

internal abstract class RetryConfiguration(
    initialDelayMillis: Long = TimeUnit.SECONDS.toMillis(5L),
    factor: Double = 2.0,
    maxRetries: Long = Long.MAX_VALUE,
    maxDelayMillis: Long = Long.MAX_VALUE,
) {
    val retryPredicate = exponentialBackoff(
        baseDelay = initialDelayMillis, multiplier = factor, maxDelay = maxDelayMillis, maxAttempts = maxRetries)
}
