/*
 * Builds a location monitor from a cast factory and scope plus the event source's stream, and
 * reads no configuration at all.
 */
package app.zentetra.wiring

import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.monitors.location.LocationMonitor
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

class LocationMonitorProvider(
    val scopeProvider: InstanceFactory<*>,
    val factoryProvider: Provider<*>,
    val eventSourceProvider: Provider<out EventSource2>
) : Factory<Any> {
    override fun get(): Any {
        val factory = factoryProvider.get() as LocationMonitor.Factory
        val scope = scopeProvider.get() as CoroutineScope
        val source = eventSourceProvider.get()
        val events = source.events

        // Unlike the other monitor factories here, this factory takes the event stream first and
        // the scope second.
        return factory.create(events, scope)
    }
}
