/*
 * Factory that builds an ActivityMonitorImpl over the given event flow and scope and adds nothing
 * else, so each call returns a new monitor.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.activity

import com.talvario.mobilesdk.zentetra.internal.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class ActivityMonitorFactoryImpl : ActivityMonitor.ActivityMonitorFactory {

    override fun create(events: Flow<Event>, scope: CoroutineScope): ActivityMonitorImpl {
        return ActivityMonitorImpl(events, scope)
    }
}
