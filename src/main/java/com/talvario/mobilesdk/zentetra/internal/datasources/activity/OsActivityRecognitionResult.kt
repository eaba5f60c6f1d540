/*
 * Adapts a Play services ActivityRecognitionResult to ActivityResult, pairing it with the sequence
 * number assigned by the receiving flow.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.activity

import com.talvario.mobilesdk.zentetra.internal.statemachine.loggingAgeFormatter
import com.google.android.gms.location.ActivityRecognitionResult

internal class OsActivityRecognitionResult(private val result: ActivityRecognitionResult, override val sequence: Int) : ActivityResult {
    /**
     * Milliseconds are scaled to nanoseconds; for example, 1,500 ms becomes 1,500,000,000 ns.
     */
    override val elapsedRealtimeNanos: Long get() = result.elapsedRealtimeMillis * 1000000
    /**
     * Each DetectedActivity is wrapped once at construction. probableActivities2 then returns this
     * same list on every call.
     */
    private val probableActivities = ArrayList<ProbableActivity>(result.probableActivities.map { OsDetectedActivity(it) })
    override val probableActivities2: ArrayList<ProbableActivity> get() = probableActivities
    override val time: Long get() = result.time

    override fun toString() =
        "OsActivityRecognitionResult(age=${loggingAgeFormatter.formatTimeSince(toDdTime())}, $probableActivities)"
}
