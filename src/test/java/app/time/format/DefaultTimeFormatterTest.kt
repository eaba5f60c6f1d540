/*
 * Checks how DefaultTimeFormatter turns a DdTime or a nanosecond mark into text against a fixed
 * clock. When the time was taken on the clock's current boot, the result is the elapsed span in
 * its largest units. When it comes from another boot, the result names that boot instead, and a
 * null time gives the text null.
 */
package app.time.format

import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import time.TimeProvider

@RunWith(RobolectricTestRunner::class)
class DefaultTimeFormatterTest {
    /**
     * Every elapsed value below is measured back from this mark, which is also what the clock's
     * nanos() returns.
     */
    private val nowNanos = 10_000_000_000_000L
    private val clock = object : TimeProvider {
        override fun days() = 3
        override fun nanos() = nowNanos
        override fun millis() = 1_700_000_000_000L
    }
    private val formatter = DefaultTimeFormatter(clock)

    @Test
    fun elapsedTimeOnTheSameBootIsShownInItsLargestUnits() {
        // 3,723,456,000,000 ns is 3,723.456 s, which is 1 h, 2 min and 3 s; the leftover 456 ms
        // are dropped. 120 s gives 2m0s, so a zero seconds part is still shown.
        assertEquals("1h2m3s", formatter.formatTimeSince(DdTime(3, nowNanos - 3_723_456_000_000L, null)))
        assertEquals("2m0s", formatter.formatTimeSince(DdTime(3, nowNanos - 120_000_000_000L, null)))
        // Under one second the span is shown in milliseconds.
        assertEquals("999ms", formatter.formatElapsedSince(nowNanos - 999_000_000L))
    }

    @Test
    fun anotherBootOrNoTimeIsNamedInstead() {
        // The clock reports boot 3 and this time carries boot 1, so the output is the difference
        // of 2 with a b suffix, not a span.
        assertEquals("2b", formatter.formatTimeSince(DdTime(1, nowNanos, null)))
        assertEquals("null", formatter.formatTimeSince(null))
    }
}
