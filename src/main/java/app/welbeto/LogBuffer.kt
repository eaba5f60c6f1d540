/*
 * Keeps the latest 128 log entries under a lock and hands each written entry to the registered
 * sinks, or to LogcatSink when none are registered.
 */
package app.welbeto

import com.talvario.mobilesdk.zentetra.logger.tminternal.LogData
import com.talvario.mobilesdk.zentetra.logger.tminternal.LogListener
import java.time.Clock
import java.util.LinkedList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class LogBuffer {
    val clock: Clock = Clock.systemUTC()
    internal val lock = ReentrantLock()
    internal val entries = LinkedList<LogData>()

    internal var sinks: Set<LogListener> = setOf()

    fun write(logData: LogData) {
        // Trimming, appending and reading sinks share one lock; delivery happens after unlocking,
        // so slow listeners don't hold up other writers.
        val sinks = lock.withLock {
            if (entries.size >= BUFFER_LIMIT) entries.removeFirst()
            entries.add(logData)
            this.sinks
        }

        if (sinks.isEmpty()) {
            LogcatSink.log(logData)
        } else {
            sinks.forEach { it.log(logData) }
        }
    }

    companion object {
        private const val BUFFER_LIMIT = 128
    }
}
