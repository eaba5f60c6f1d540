package app.zentetra.wiring

import app.diagnostics.ConfigurationSnapshot
import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor
import com.talvario.mobilesdk.zentetra.internal.util.toAggregateCarConnectionConfig
import kotlinx.coroutines.CoroutineScope

class AggregateCarConnectionMonitorProvider(
    val factory: D9.g_2,
    val scope: D9.d_2,
    val eventSource: R9.a_2<EventSource2>,
    val config: D9.d_2,
) : D9.c_2 {

    /**
     * Each call builds a new monitor, with its config converted from the snapshot values when the
     * call is made. Each cast throws ClassCastException if the value is of another type.
     */
    override fun get(): Any = (factory.get() as AggregateCarConnectionMonitor.AggregateCarConnectionMonitorFactory).create(
        scope = scope.a as CoroutineScope,
        events = eventSource.get().events,
        config = (config.a as ConfigurationSnapshot).values.toAggregateCarConnectionConfig(),
    )

}
