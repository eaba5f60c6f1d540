/*
 * An activity-recognition reading: a sequence number, elapsed-realtime nanoseconds, wall time and
 * probable activities, which toDdTime passes to DdTime in that order.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.activity

import com.talvario.mobilesdk.zentetra.internal.util.DdTime

interface ActivityResult {
    val elapsedRealtimeNanos: Long
    val probableActivities2: ArrayList<ProbableActivity>
    val sequence: Int
    val time: Long
}

internal fun ActivityResult.toDdTime() = DdTime(sequence, elapsedRealtimeNanos, time)
