/*
 * Passes each detector log record on to the SDK's LogFacade. It first rewrites every "=" in the
 * message to ":", then picks the facade method from the record's Android log priority. Source,
 * call-site info and throwable are passed through unchanged, and any throwable raised along the
 * way is swallowed.
 */
package com.talvario.sdk.internal.udd

import android.util.Log
import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.mobilesdk.zentetra.logger.tminternal.LogData
import com.talvario.mobilesdk.zentetra.logger.tminternal.LogListener

internal class LogItLogDataLogger : LogListener {

    override fun log(logData: LogData) {
        // Catching Throwable means a failure inside the facade never reaches whoever called the
        // listener.
        try {
            // all "=" symbols in the message are replaced with ":"
            logData.message.replace(oldValue = "=", newValue = ":").let { message ->
                when (logData.priority) {
                    // INFO, DEBUG, WARN and ERROR each map to the raw facade call of the same
                    // level.
                    Log.INFO -> LogFacade.infoRaw(
                        logData.logSource,
                        message,
                        logData.callSiteInfo,
                        logData.throwable
                    )

                    Log.DEBUG -> LogFacade.debugRaw(
                        logData.logSource,
                        message,
                        logData.callSiteInfo,
                        logData.throwable
                    )

                    Log.WARN -> LogFacade.warnRaw(
                        logData.logSource,
                        message,
                        logData.callSiteInfo,
                        logData.throwable
                    )

                    Log.ERROR -> LogFacade.errorRaw(
                        logData.logSource,
                        message,
                        logData.callSiteInfo,
                        logData.throwable
                    )

                    // VERBOSE goes to debugRaw, so a Log.VERBOSE record is logged at debug level.
                    // Any other priority value falls through to the non-raw verbose call.
                    Log.VERBOSE -> LogFacade.debugRaw(
                        logData.logSource,
                        message,
                        logData.callSiteInfo,
                        logData.throwable
                    )

                    else -> LogFacade.verbose(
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
