/*
 * Builds an AggregateCarConnectionMonitor whenever get is called, from a coroutine scope, the
 * event stream and a configuration snapshot.
 */
package app.zentetra.wiring

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import app.diagnostics.ConfigurationSnapshot
import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor
import com.talvario.mobilesdk.zentetra.internal.util.parseAggregateCarConnection
import kotlinx.coroutines.CoroutineScope

class AggregateCarConnectionMonitorProvider(
    val factory: Provider<*>,
    val scope: InstanceFactory<*>,
    val eventSource: javax.inject.Provider<out EventSource2>,
    val config: InstanceFactory<*>,
) : Factory<Any> {

    /**
     * The snapshot's values are parsed by parseAggregateCarConnection again on every call. If the
     * factory, scope or config instance has an unexpected type, the casts throw ClassCastException
     * before create runs.
     */
    override fun get(): Any = (factory.get() as AggregateCarConnectionMonitor.AggregateCarConnectionMonitorFactory).create(
        scope = scope.get() as CoroutineScope,
        events = eventSource.get().events,
        config = (config.get() as ConfigurationSnapshot).values.parseAggregateCarConnection(),
    )

}
