/*
 * Tests that TagLogger forwards every level to each installed LogListener, with Android priorities
 * and the logger's tag as logSource. With no sinks installed it writes to logcat instead, where
 * debug is dropped and a newline becomes %0A so the message stays on one line.
 */
package app.logging.adapter

import android.util.Log
import com.talvario.mobilesdk.zentetra.logger.tminternal.LogData
import com.talvario.mobilesdk.zentetra.logger.tminternal.LogListener
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TagLoggerTest {

    @Test
    fun eachLevelReachesEverySinkWithItsPriorityAndTag() {
        val holder = LoggerHolder()
        val first = mutableListOf<LogData>()
        val second = mutableListOf<LogData>()
        // Two sinks show fan-out: both must receive the same four records in the same order.
        holder.logger.sinks = setOf(LogListener { first += it }, LogListener { second += it })
        val logger = TagLogger("DD.Test", holder)

        logger.debug("d", emptyMap(), null)
        logger.info("i", emptyMap(), null)
        logger.warn("w", emptyMap(), null)
        logger.error("e", mapOf("k" to "v"), null)

        // The values 3 to 6 are android.util.Log's DEBUG, INFO, WARN and ERROR, so each call maps
        // to its standard priority.
        assertEquals(listOf(3, 4, 5, 6), first.map { it.priority })
        assertEquals(listOf("d", "i", "w", "e"), first.map { it.message })
        assertTrue(first.all { it.logSource == "DD.Test" })
        // Only the error call passes a map, so the last record shows that the map arrives as
        // callSiteInfo.
        assertEquals(mapOf("k" to "v"), first.last().callSiteInfo)
        assertEquals(first, second)
    }

    @Test
    fun withoutSinksInfoGoesToLogcatOnOneLineAndDebugIsDropped() {
        // ShadowLog is shared state, so clearing it first makes the count of one exact.
        ShadowLog.clear()
        val logger = TagLogger("DD.Logcat", LoggerHolder())

        logger.debug("hidden", emptyMap(), null)
        logger.info("line one\nline two", emptyMap(), null)

        val logs = ShadowLog.getLogsForTag("DD.Logcat")
        // A single entry shows the debug line never reached logcat and the newline did not split
        // the info message into two entries.
        assertEquals(1, logs.size)
        assertEquals(Log.INFO, logs[0].type)
        assertEquals("line one%0Aline two", logs[0].msg)
    }
}
