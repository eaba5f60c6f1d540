/*
 * Polls DoNotDisturbMonitorImpl over Robolectric's NotificationManager and records the isEnabled
 * flag of each DoNotDisturbTuple written. The expected pattern is: write on the first poll, stay
 * silent while nothing changes, write on a change, and write again after reset.
 */
package com.talvario.sdk.internal.distraction

import android.app.NotificationManager
import android.content.Context
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.tuple.DoNotDisturbTuple
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DoNotDisturbMonitorImplTest {
    private val recorded = mutableListOf<Boolean>()
    private val writer = object : TupleWriter {
        override fun record(tuple: Any?) { recorded += (tuple as DoNotDisturbTuple).isEnabled }
        // Delegates to the other overload so both record paths land in recorded.
        override fun record(tuple: Any?, sync: Boolean) = record(tuple)
        override fun logWiFi(message: String) {}
    }
    private val notificationManager = RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun recordsOnFirstPollOnChangeAndAfterReset() {
        val monitor = DoNotDisturbMonitorImpl(writer, notificationManager)
        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
        monitor.poll()
        // Same filter as before, so nothing new is written.
        monitor.poll()
        // Alarms-only counts as do-not-disturb.
        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALARMS)
        monitor.poll()
        monitor.reset()
        // reset clears the last seen state, so the unchanged alarms-only filter is written again
        // as true.
        monitor.poll()
        assertEquals(listOf(false, true, true), recorded)
    }
}
