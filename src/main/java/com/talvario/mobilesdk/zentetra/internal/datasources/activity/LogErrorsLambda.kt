/*
 * Reports how a retry ended through the wrapper's logger: cancellation is logged at info level,
 * and any other throwable as a warning carrying the exception.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.activity

import java.util.concurrent.CancellationException

internal class LogErrorsLambda(
    private val wrapper: RetryingActivityWrapper,
    private val what: String,
) {
    fun invokeSuspend(e: Throwable) {
        if (e is CancellationException) {
            wrapper.logger.info("Retry $what cancelled")
        } else {
            wrapper.logger.warn("Retry $what gave up", emptyMap(), e)
        }
    }
}
