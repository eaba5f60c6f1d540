/*
 * Reports how a retried operation, named by operationName, ended for a collector. A cancellation
 * is logged as an error with no throwable, and any other cause is logged at debug level as "gave
 * up" with the cause attached.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.CompositeLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class RetryFailureLogger(
    val operationName: String,
) {
    suspend operator fun invoke(collector: FlowCollector<*>, cause: Throwable) {
        // Checked first because coroutine cancellation arrives as this exception type, so a
        // cancelled retry is reported apart from a real failure.
        if (cause is CancellationException) {
            CompositeLogger.logError(
                collector::class.java.simpleName,
                "Retry " + operationName + " cancelled",
                emptyMap<String, String>(),
                throwable = null,
            )
        } else {
            CompositeLogger.logDebug(
                collector::class.java.simpleName,
                "Retry " + operationName + " gave up",
                emptyMap<String, String>(),
                cause,
            )
        }
    }
}
