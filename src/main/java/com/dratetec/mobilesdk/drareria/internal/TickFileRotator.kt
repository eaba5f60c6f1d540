package com.dratetec.mobilesdk.drareria.internal

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout
import app.sensor.CompositeLogger
import sensor.InitState

internal class TickFileRotator(
    private val owner: InitState
) {
    suspend operator fun invoke(scope: CoroutineScope): String? {
        val input = owner.tickFileStore.fetchDiagnostics()
        // With no diagnostics file there is nothing to rotate, and it returns null without
        // logging.
        if (input == null) {
            return null
        }

        // After 5 seconds this throws TimeoutCancellationException, so the log and the return are
        // skipped.
        withTimeout(5.seconds) {
            owner.tickFileStore.setClosedFile(input)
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
