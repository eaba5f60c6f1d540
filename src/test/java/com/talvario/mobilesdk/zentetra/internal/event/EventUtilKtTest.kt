package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.time.Duration.Companion.seconds

/** Sampling keeps the newest event and each older one a period before the last one kept. */
class EventUtilKtTest {
    @Test
    fun denseEventsAreThinnedToThePeriod() {
        val events = (0..10).map { DummyEvent(DdTime(1, it * 1_000_000_000L, null)) }
        assertEquals(listOf(0L, 5L, 10L), events.sampled(5.seconds).map { it.time.nanos / 1_000_000_000L })
    }
}
