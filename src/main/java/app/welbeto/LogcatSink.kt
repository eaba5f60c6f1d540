/*
 * Appends call-site info, skips VERBOSE and DEBUG entries, percent-encodes the rest and writes it
 * to logcat at its level.
 */
package app.welbeto

import android.net.Uri
import android.util.Log
import com.talvario.mobilesdk.zentetra.logger.tminternal.LogData
import com.talvario.mobilesdk.zentetra.logger.tminternal.LogListener

/**
 * LogListener that outputs to logcat.
 */
object LogcatSink : LogListener {
    override fun log(logData: LogData) {
        var message = logData.message
        val callSiteInfo = logData.callSiteInfo
        if (!callSiteInfo.isEmpty()) message += " " + callSiteInfo
        val priority = logData.priority
        try {
            if (priority != Log.VERBOSE && priority != Log.DEBUG) {
                val tag = logData.logSource
                val tr = logData.throwable
                // Letters, digits, space and the listed punctuation stay as they are; any other
                // character, such as a newline, becomes a percent escape.
                message = Uri.encode(message, " .,:;()[]{}'\"-_/")
                try {
                    // Priorities other than INFO, WARN and ERROR go to wtf; exceptions from
                    // encoding or writing are swallowed by the surrounding catches.
                    when (priority) {
                        Log.INFO -> Log.i(tag, message, tr)
                        Log.WARN -> Log.w(tag, message, tr)
                        Log.ERROR -> Log.e(tag, message, tr)
                        else -> Log.wtf(tag, message, tr)
                    }
                } catch (ignored: Throwable) {
                }
            }
        } catch (ignored: Throwable) {
        }
    }
}
