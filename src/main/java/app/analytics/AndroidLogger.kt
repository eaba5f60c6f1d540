package app.analytics

import Q8.b
import Q8.c_2
import android.util.Log
import com.segment.analytics.kotlin.core.platform.plugins.logger.LogKind

class AndroidLogger : c_2 {

    // Only errors and warnings reach logcat; debug messages are dropped.
    override fun a(log: b) {
        val message = log.b
        when (log.a) {
            // Errors and warnings share one tag, so one logcat filter shows both.
            LogKind.ERROR -> Log.e("AndroidLog", "message=$message")
            LogKind.WARNING -> Log.w("AndroidLog", "message=$message")
            LogKind.DEBUG -> Unit
        }
    }
}
