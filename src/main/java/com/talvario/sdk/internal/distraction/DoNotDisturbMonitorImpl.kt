/*
 * Records Do Not Disturb changes as tuples. Each poll() reads the notification interruption filter
 * and writes a DoNotDisturbTuple to the TupleWriter only when no tuple is remembered or the state
 * differs from the last one written. lastTuple is the only state kept between calls, and reset()
 * clears it so the next poll writes the current state.
 */
package com.talvario.sdk.internal.distraction

import android.app.NotificationManager
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.tuple.DoNotDisturbTuple

internal class DoNotDisturbMonitorImpl(
    private val tupleWriter: TupleWriter,
    private val notificationManager: NotificationManager
) : DoNotDisturbMonitor
{
    private var lastTuple: DoNotDisturbTuple? = null

    override fun poll()
    {
        val currentDndStatus: Boolean = isDoNotDisturbActive
        var previouseTupleAvailable = true
        // Example: the last tuple has enabled=false and the filter is now PRIORITY, so true !=
        // false and a new tuple is written. Two polls that see the same state write only once.
        if (lastTuple == null || currentDndStatus != lastTuple!!.isEnabled) {
            previouseTupleAvailable = false
        }
        // After a reset the current state is recorded again, even if it did not change.
        if (!previouseTupleAvailable) {
            val tuple = DoNotDisturbTuple(currentDndStatus)
            lastTuple = tuple
            tupleWriter.record(tuple)
        }
    }

    /**
     * True if the device interruption filter is INTERRUPTION_FILTER_PRIORITY, INTERRUPTION_FILTER_NONE
     * or INTERRUPTION_FILTER_ALARMS.
     */
    private val isDoNotDisturbActive: Boolean
        get() {
            val oneCmtReportingFilterValue = notificationManager.getCurrentInterruptionFilter()
            when (oneCmtReportingFilterValue) {
                NotificationManager.INTERRUPTION_FILTER_PRIORITY, NotificationManager.INTERRUPTION_FILTER_ALARMS, NotificationManager.INTERRUPTION_FILTER_NONE -> return true
                else                                                                                                                                        -> {}
            }
            return false
        }

    override fun reset()
    {
        lastTuple = null
    }
}
