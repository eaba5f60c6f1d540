/*
 * Adapts the CmtLogger interface onto CLog by sending each Android log level to the matching CLog
 * call.
 */
package com.talvario.sdk.internal.logger

import android.util.Log
import com.talvario.mobilesdk.core.api.logging.CmtLogger
import com.talvario.sdk.CLog

internal class CLogProxy : CmtLogger {

    override fun isLoggable(logLevel: Int, tag: String): Boolean = true

    override fun log(logLevel: Int, tag: String, msg: String, throwable: Throwable?) {
        when (logLevel) {
            Log.DEBUG -> CLog.d(tag, msg)
            Log.INFO -> CLog.i(tag, msg)
            Log.WARN -> CLog.w(tag, msg)
            // Only error and assert pass the throwable on. VERBOSE and any unlisted level are
            // silently dropped.
            Log.ERROR, Log.ASSERT -> CLog.e(tag, msg, throwable)
        }
    }
}
