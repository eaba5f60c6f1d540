/*
 * Checks that the log proxy forwards info and error entries to the platform log under the given
 * tag and drops verbose ones. An error entry carries the throwable's message after the text.
 */
package com.talvario.sdk.internal.logger

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CLogProxyTest {
    @Test
    fun routesLevelsToCLogAndDropsVerbose() {
        ShadowLog.clear()
        val proxy = CLogProxy()
        val failure = IllegalStateException("boom")

        proxy.log(Log.VERBOSE, "T", "dropped", null)
        proxy.log(Log.INFO, "T", "info", null)
        proxy.log(Log.ERROR, "T", "error", failure)

        val entries = ShadowLog.getLogsForTag("T")
        assertEquals(listOf(Log.INFO, Log.ERROR), entries.map { it.type })
        assertEquals("info", entries[0].msg)
        assertTrue(entries[1].msg.startsWith("error"))
        assertTrue(entries[1].msg.contains("boom"))
        // isLoggable still answers true for verbose, so the verbose entry is dropped inside log
        // itself rather than through this check.
        assertTrue(proxy.isLoggable(Log.VERBOSE, "any"))
        assertSame(Log.ERROR, entries[1].type)
    }
}
