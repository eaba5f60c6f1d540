/*
 * Fetches diagnostics from the filter engine, waits up to five seconds for PollUntilTrue, then
 * logs the value as the closed file and returns it; a null fetch returns null at once.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout
import app.sensor.CompositeLogger
import app.sensor.FilterEngineRunner

internal class TickFileRotator(
    private val owner: FilterEngineRunner
) {
    suspend operator fun invoke(scope: CoroutineScope): String? {
        val input = owner.filterEngineInterface.fetchDiagnostics()
        if (input == null) {
            return null
        }

        // After 5 seconds withTimeout throws TimeoutCancellationException, so the log and the
        // return are skipped.
        withTimeout(5.seconds) {
            PollUntilTrue(owner, input).run()
        }
        CompositeLogger.logError(
            tag = scope.javaClass.simpleName,
            message = "Rotated tick files.",
            extra = mapOf("closedFile" to input),
            null
        )
        return input
    }
}
