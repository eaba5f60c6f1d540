/*
 * Repeatedly calls reduceFiles with a PollCondition built from the message, sleeping 100 ms
 * between attempts, until it returns true.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.FilterEngineRunner
import kotlinx.coroutines.delay

internal class PollUntilTrue(
    private val owner: FilterEngineRunner,
    private val message: String,
) {
    suspend fun run() {
        while (!owner.filterEngineManager.reduceFiles(PollCondition(message))) {
            delay(100)
        }
    }
}
