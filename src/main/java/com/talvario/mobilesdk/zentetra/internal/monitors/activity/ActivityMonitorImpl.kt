/*
 * Keeps the latest ActivityEvent seen on the shared event flow as a StateFlow, which reads null
 * until the first such event arrives.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.activity

import com.talvario.mobilesdk.zentetra.internal.event.ActivityEvent
import com.talvario.mobilesdk.zentetra.internal.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.stateIn

class ActivityMonitorImpl(
    events: Flow<Event>,
    scope: CoroutineScope,
) : ActivityMonitor {

    /**
     * Eagerly starts collecting in scope at construction, so activity events sent before anyone
     * reads the state are not missed.
     */
    private val state = events.filterIsInstance<ActivityEvent>().stateIn(
        scope = scope,
        started = SharingStarted.Eagerly,
        null
    )

    override val activityState: StateFlow<ActivityEvent?> get() = state
}
