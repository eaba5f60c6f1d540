package com.talvario.sdk.util

import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * Utility class for situations where we want to do a thing and retry on a delay that gets progressively longer on successive retries.
 *
 * Create an instance of this class and it will suggest delays in milliseconds for successive retries, but stop once the retry limit is reached.
 */
open class ExponentialBackoff(
    private val initialDelayMillis: Long = TimeUnit.SECONDS.toMillis(DEFAULT_INITIAL_DELAY_SECONDS),
    private val factor: Double = DEFAULT_FACTOR,
    private val limitCount: Long = Long.MAX_VALUE,
    private val maxDelay: Long = Long.MAX_VALUE,
) {
    /**
     * Return a back-off delay.
     *
     * If we can retry, return how long to wait in [BackoffDecision.delay].
     *
     * If we should stop, [BackoffDecision.retry] is false.
     */
    fun backOff(retries: Int): BackoffDecision {
        // Retries count from zero, and no delay is offered once the count reaches limitCount.
        return if (retries < limitCount) {
            // Delay is initialDelayMillis * factor^retries, capped at maxDelay. With the defaults,
            // retries 0, 1 and 2 give 5000, 10000 and 20000 ms. A very large power saturates at
            // Long.MAX_VALUE before the cap applies.
            val delay = (factor.pow(retries) * initialDelayMillis).toLong().coerceAtMost(maxDelay)
            BackoffDecision(true, delay)
        } else {
            BackoffDecision(false)
        }
    }

    companion object {
        private const val DEFAULT_FACTOR = 2.0
        private const val DEFAULT_INITIAL_DELAY_SECONDS = 5L
    }
}
