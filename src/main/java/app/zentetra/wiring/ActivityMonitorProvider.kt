package app.zentetra.wiring

import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.monitors.activity.ActivityMonitor
import kotlinx.coroutines.CoroutineScope

class ActivityMonitorProvider(
    val scope: D9.d_2,
    val factory: D9.g_2,
    val eventSource: R9.a_2<EventSource2>,
) : D9.c_2 {

    /**
     * Each call builds a new monitor. Each cast throws ClassCastException if the value is of
     * another type.
     */
    override fun get(): Any = (factory.get() as ActivityMonitor.ActivityMonitorFactory)
        .create(eventSource.get().events, scope.a as CoroutineScope)

}
