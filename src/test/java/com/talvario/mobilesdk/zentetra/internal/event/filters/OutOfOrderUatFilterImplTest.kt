/*
 * Feeds OutOfOrderUatFilterImpl a fixed flow of in-vehicle enter transitions and checks which ones
 * pass, keyed on each event's elapsed realtime.
 */
package com.talvario.mobilesdk.zentetra.internal.event.filters

import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.DetectedActivity
import com.talvario.mobilesdk.zentetra.internal.datasources.uat.UatTransition
import com.talvario.mobilesdk.zentetra.internal.event.UatEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** A UAT older than the last accepted one is dropped; an equal one passes. */
class OutOfOrderUatFilterImplTest {
    /**
     * The same nanos value goes into both the event time and the transition's elapsed realtime.
     */
    private fun uat(nanos: Long) = UatEvent(
        DdTime(1, nanos, null),
        UatTransition(ActivityTransitionEvent(DetectedActivity.IN_VEHICLE, ActivityTransition.ACTIVITY_TRANSITION_ENTER, nanos), 1),
    )

    @Test
    fun dropsOnlyOlderTransitions() = runBlocking {
        // Trace: 200 passes, 100 is older than 200 and is dropped, the second 200 equals the last
        // accepted one and passes, and 300 passes.
        val out = OutOfOrderUatFilterImpl().filter(flowOf(uat(200), uat(100), uat(200), uat(300))).toList()
        assertEquals(listOf(200L, 200L, 300L), out.map { (it as UatEvent).payload.event.elapsedRealTimeNanos })
    }
}
