package app.zentetra.wiring

import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.monitors.location.LocationMonitor
import di2.BindingFactory
import app.di2.Container
import di2.ObjectProvider
import inject.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * Builds a LocationMonitor. Unlike the other monitor providers, it reads no configuration.
 */
class LocationMonitorProvider(
    val scopeProvider: Container,
    val factoryProvider: ObjectProvider,
    val eventSourceProvider: Provider<EventSource2>
) : BindingFactory {
    override fun get(): Any {
        val factory = factoryProvider.get() as LocationMonitor.Factory
        val scope = scopeProvider.value as CoroutineScope
        val source = eventSourceProvider.get()
        val events = source.getEvents()

        // This factory takes events before scope, the reverse order of the other providers.
        return factory.create(events, scope)
    }
}
