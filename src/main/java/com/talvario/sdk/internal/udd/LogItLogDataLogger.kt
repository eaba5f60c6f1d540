package com.talvario.sdk.internal.udd

import android.util.Log
import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.mobilesdk.zentetra.logger.tminternal.LogData
import com.talvario.mobilesdk.zentetra.logger.tminternal.LogListener

/**
 * Forwards drive detector log entries to LogFacade, translating Android Log priorities into
 * LogFacade levels.
 */
internal class LogItLogDataLogger : LogListener {

    override fun log(logData: LogData) {
        // Any Throwable is swallowed, including ones thrown by LogFacade, so a failed log call
        // never reaches the caller.
        try {
            // all "=" symbols in the message are replaced with ":"
            logData.message.replace(oldValue = "=", newValue = ":").let { message ->
                when (logData.priority) {
                    Log.INFO -> LogFacade.i(
                        logData.logSource,
                        message,
                        logData.callSiteInfo,
                        logData.throwable
                    )

                    Log.DEBUG -> LogFacade.d(
                        logData.logSource,
                        message,
                        logData.callSiteInfo,
                        logData.throwable
                    )

                    Log.WARN -> LogFacade.w(
                        logData.logSource,
                        message,
                        logData.callSiteInfo,
                        logData.throwable
                    )

                    Log.ERROR -> LogFacade.e(
                        logData.logSource,
                        message,
                        logData.callSiteInfo,
                        logData.throwable
                    )

                    // VERBOSE has no level of its own here and is logged as debug. Any priority
                    // outside these five falls through to wtf.
                    Log.VERBOSE -> LogFacade.d(
                        logData.logSource,
                        message,
                        logData.callSiteInfo,
                        logData.throwable
                    )

                    else -> LogFacade.wtf(
                        logData.logSource,
                        message,
                        logData.callSiteInfo,
                        logData.throwable
                    )
                }
            }
        } catch (ignored: Throwable) {
            // failures while logging are ignored
        }
    }
}
