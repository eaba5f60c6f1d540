/*
 * Sends log messages from the analytics library's Logger interface to Android logcat, using one
 * fixed tag and a "message=" prefix.
 */
package app.analytics

import android.util.Log
import com.segment.analytics.kotlin.core.platform.plugins.logger.LogKind
import com.segment.analytics.kotlin.core.platform.plugins.logger.LogMessage
import com.segment.analytics.kotlin.core.platform.plugins.logger.Logger

class AndroidLogger : Logger {

    // Only errors and warnings reach logcat; debug messages are dropped.
    override fun parseLog(log: LogMessage) {
        val message = log.message
        when (log.kind) {
            LogKind.ERROR -> Log.e("AndroidLog", "message=$message")
            LogKind.WARNING -> Log.w("AndroidLog", "message=$message")
            // DEBUG maps to Unit, so debug messages produce no output.
            LogKind.DEBUG -> Unit
        }
    }
}
