/*
 * Suspends until its coroutine is cancelled, then runs ReportFailureBlock for the tick file
 * uploader under NonCancellable so the report still completes.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withContext
import app.sensor.TickFileUploadTask

internal class FailureReporter(
    private val tickFileUploader: TickFileUploadTask
) {
    suspend operator fun invoke() {
        try {
            // Never returns normally; only cancellation ends this wait and reaches the finally
            // block.
            awaitCancellation()
        } finally {
            // Runs the report even though the surrounding coroutine is being cancelled.
            withContext(
                NonCancellable,
                ReportFailureBlock(tickFileUploader)
            )
        }
    }
}
