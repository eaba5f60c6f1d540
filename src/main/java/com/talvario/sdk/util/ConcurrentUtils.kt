package com.talvario.sdk.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock

/**
 * The SDK's handler threads and handlers (written from their callers: TickUploader, Syncher,
 * LiveTracker). A monitored handler keeps the name of the event it is handling and when it began.
 */
object ConcurrentUtils {

    /** A named handler thread; [networkBound] says whether its work talks to the network. */
    class MonitoredHandlerThread(name: String, val networkBound: Boolean) : HandlerThread(name)

    open class MonitoredHandler(val name: String, looper: Looper) : Handler(looper) {
        @Volatile
        var currentEvent: String? = null
            private set

        @Volatile
        var eventStartElapsedMs = 0L
            private set

        fun setEvent(event: String) {
            currentEvent = event
            eventStartElapsedMs = SystemClock.elapsedRealtime()
        }
    }
}
