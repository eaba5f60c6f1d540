package com.talvario.mobilesdk.zentetra.internal.monitors.activity

import com.talvario.mobilesdk.zentetra.internal.event.ActivityEvent
import com.talvario.mobilesdk.zentetra.internal.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes the most recent activity event
 */
interface ActivityMonitor {
    /**
     * Null means no ActivityEvent has been seen yet; after that it holds the newest one.
     */
    val activityState: StateFlow<ActivityEvent?>

    /** The monitor's current belief as the states read it: [activityState]. */
    fun flow(): StateFlow<ActivityEvent?> = activityState

    fun interface ActivityMonitorFactory {
        fun create(events: Flow<Event>, scope: CoroutineScope): ActivityMonitorImpl
    }
}
