/*
 * Builds delayed tick flows for retries: backoffTicker waits the generator's delay before each of
 * limitCount emissions, and exponentialBackoffDelayGenerator supplies initial × factor^index,
 * capped at maxDelay.
 */
package com.talvario.mobilesdk.zentetra.internal.util

import kotlin.math.pow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits [limitCount] ticks, each one after the delay given by [backoffDelayGenerator] for its index.
 */
internal fun backoffTicker(
    limitCount: Long,
    backoffDelayGenerator: (Long) -> Long
): Flow<Unit> = flow {
    (0 until limitCount).forEach {
        val delayPeriodMs = backoffDelayGenerator(it)
        delay(delayPeriodMs)
        emit(Unit)
    }
}

/**
 * With initial 500, factor 2.0 and max 3000, indexes 0 to 4 give 500, 1000, 2000, 3000, 3000.
 */
internal fun exponentialBackoffDelayGenerator(
    initialDelayMillis: Long,
    factor: Double,
    maxDelay: Long
): (Long) -> Long = { i: Long ->
    (initialDelayMillis.toDouble() * factor.pow(i.toDouble()))
        .toLong()
        .coerceAtMost(maxDelay)
}
