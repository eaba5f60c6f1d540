/*
 * Counts stop calls since the last start. For the first three, it logs a retry and calls
 * setActive(false) on the Recorder taken from the provider; later calls only log an error.
 */
package app.sensor

import javax.inject.Provider
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts failed attempts to start the foreground service and retries a limited number of times.
 */
class RetryCounter(private val managerProvider: Provider<*>) :
    ServiceStartRetry {
    /**
     * Updated with atomic getAndIncrement and reset to zero by start.
     */
    private val attemptCounter = AtomicInteger()

    override fun start() {
        attemptCounter.set(0)
    }

    override fun stop() {
        val successfulRefreshes = attemptCounter.getAndIncrement()
        // The compared value is the count before this call. Values 0, 1 and 2 take the retry
        // branch; the fourth stop after start, and every one after it, logs the final-attempt
        // error.
        if (successfulRefreshes < MAX_ATTEMPT_COUNT) {
            val recorder = managerProvider.get() as Recorder
            CompositeLogger.logInfo(
                RetryCounter::class.java.simpleName,
                FAILED_START_RETRY_MESSAGE,
                mapOf("attempts" to successfulRefreshes.toString()),
                null,
            )
            recorder.setActive(false)
        } else {
            logClassError(
                RetryCounter::class.java,
                CompositeLogger,
                FAILED_MAX_ATTEMPT_MESSAGE,
                mapOf("attempts" to successfulRefreshes.toString()),
                null,
            )
        }
    }

    private companion object {
        private const val MAX_ATTEMPT_COUNT = 3
        private const val FAILED_START_RETRY_MESSAGE =
            "Failed to start foreground service, will retry."
        private const val FAILED_MAX_ATTEMPT_MESSAGE =
            "Failed to start foreground service at final attempt."
    }
}
