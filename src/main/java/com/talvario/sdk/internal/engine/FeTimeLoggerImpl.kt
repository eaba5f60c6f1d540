/*
 * Logs the filter engine clock in milliseconds and, if reading it fails, logs the error and
 * rethrows it wrapped in FilterEngineException.
 */
package com.talvario.sdk.internal.engine

import com.talvario.sdk.CLog
import com.talvario.sdk.internal.types.FilterEngineException

internal class FeTimeLoggerImpl(
    val filterEngineInterface: FilterEngineInterface,
) :
    FeTimeLogger {
    override fun logCurrentTime() {
        try {
            // Integer division truncates, so 5_500_999 µs logs as 5_500 ms.
            CLog.i(
                TAG,
                "current filterengine clock time in epoch milliseconds ${filterEngineInterface.getClockInMicros() / 1000}"
            )
        } catch (ex: Exception) {
            CLog.e(
                TAG,
                "exception thrown when trying to access filterengine clock: ${ex.message}"
            )
            // Callers must handle FilterEngineException; the original exception is kept as its
            // cause.
            throw FilterEngineException(ex)
        }
    }

    companion object {
        private const val TAG = "FeTimeLogger"
    }
}
