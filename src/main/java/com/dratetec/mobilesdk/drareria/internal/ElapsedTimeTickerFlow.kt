/*
 * Builds a cold flow that emits the current wall-clock time roughly every interval milliseconds.
 * The first emission comes one interval after collection starts.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import app.sensor.TimeWindowFlowProvider

class ElapsedTimeTickerFlow(
    private val provider: TimeWindowFlowProvider,
    private val interval: Long,
) {

    operator fun invoke() = flow {
        val startTime = provider.timeProvider.getWallClockMillis()
        val firstDelay = startTime + interval - provider.timeProvider.getWallClockMillis()
        delay(firstDelay)
        while (true) {
            val elapsed = provider.timeProvider.getWallClockMillis()
            emit(elapsed)
            // Time spent in emit is subtracted from the next wait. If the collector takes longer
            // than interval, nextDelay is zero or negative, and delay returns at once.
            val nextDelay = elapsed + interval - provider.timeProvider.getWallClockMillis()
            delay(nextDelay)
        }
    }
}
