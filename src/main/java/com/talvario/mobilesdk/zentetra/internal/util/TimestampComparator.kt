/*
 * Orders TimedFlowImpl.Entry values by timestamp, ascending; a null entry throws
 * NullPointerException.
 */
package com.talvario.mobilesdk.zentetra.internal.util

import java.util.Comparator

internal class TimestampComparator<T> : Comparator<TimedFlowImpl.Entry> {
    override fun compare(o1: TimedFlowImpl.Entry?, o2: TimedFlowImpl.Entry?): Int {
        return compareValues(o1!!.timestamp, o2!!.timestamp)
    }
}
