/*
 * Derives the on-foot belief from activity events and drops every other event. Activity events
 * pass through tail with the configured count and maximum age, and each resulting chunk is judged
 * as a whole. The verdict is stamped with the time of the chunk's last event and held as state,
 * which starts at None with time zero.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.onfoot

import com.talvario.mobilesdk.zentetra.internal.datasources.activity.ActivityChecks
import com.talvario.mobilesdk.zentetra.internal.event.ActivityEvent
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.OnFootBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.event.tail
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

class OnFootMonitorImpl(
    scope: CoroutineScope,
    events: Flow<InternalEvent>,
    private val config: OnFootMonitor.Config,
) : OnFootMonitor {
    override val beliefs: StateFlow<OnFootBeliefEvent> =
        events.filterIsInstance<ActivityEvent>()
            .tail(config.numEvents, config.maxAge)
            .mapNotNull { chunk ->
                when {
                    // An empty chunk emits nothing, so the previous belief stays.
                    chunk.isEmpty() -> null
                    // A short chunk, such as two events when three are required, yields None.
                    chunk.size < config.numEvents -> {
                        OnFootBeliefEvent(chunk.last().time, OnFootBelief.None)
                    }
                    // Any event whose most probable activity is missing, of another type or too uncertain
                    chunk.any { event ->
                        val topActivity = event.payload.probableActivities2.firstOrNull()
                        // With the default floor of 80, top confidences of 90, 85 and 79 give
                        // NotOnFoot. Top confidences of 90, 85 and 80, all of listed types, give
                        // OnFoot, because 80 is not below the floor.
                        topActivity == null
                                || topActivity.type !in ActivityChecks.ACTIVITY_TYPES
                                || topActivity.confidence < config.minConfidence
                    } -> {
                        OnFootBeliefEvent(chunk.last().time, OnFootBelief.NotOnFoot)
                    }
                    else -> {
                        OnFootBeliefEvent(chunk.last().time, OnFootBelief.OnFoot)
                    }
                }
            }
            .stateIn(scope, SharingStarted.Eagerly,
                initialValue = OnFootBeliefEvent(DdTime.ZERO, OnFootBelief.None))
}
