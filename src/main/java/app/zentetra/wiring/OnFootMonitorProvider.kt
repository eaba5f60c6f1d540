package app.zentetra.wiring

import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootMonitor
import app.convert.ValueConverters
import di2.BindingFactory
import app.di2.Container
import di2.ObjectProvider
import app.diagnostics.ConfigurationSnapshot
import inject.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * Builds an OnFootMonitor from the container bindings and the udd.monitors.onFoot.* keys.
 */
class OnFootMonitorProvider(
    val factoryProvider: ObjectProvider,
    val scopeProvider: Container,
    val eventSourceProvider: Provider<EventSource2>,
    val configProvider: Container
) : BindingFactory {
    override fun get(): Any {
        // A binding of another type makes these casts throw ClassCastException.
        val factory = factoryProvider.get() as OnFootMonitor.Factory
        val scope = scopeProvider.value as CoroutineScope
        val source = eventSourceProvider.get()
        val config = configProvider.value as ConfigurationSnapshot
        val events = source.getEvents()

        val v = config.values
        // A key that is missing, or that the converter returns null for, falls back to the
        // matching field of Config2.DEFAULT. This is done one key at a time.
        val monitorConfig = OnFootMonitor.Config2(
            enabled = ValueConverters.asBoolean(v["udd.monitors.onFoot.enabled"]) ?: OnFootMonitor.Config2.DEFAULT.enabled,
            maxAge = ValueConverters.asDuration(v["udd.monitors.onFoot.maxAge"]) ?: OnFootMonitor.Config2.DEFAULT.maxAge,
            numEvents = ValueConverters.asInteger(v["udd.monitors.onFoot.numEvents"]) ?: OnFootMonitor.Config2.DEFAULT.numEvents,
            minConfidence = ValueConverters.asInteger(v["udd.monitors.onFoot.minConfidence"])
                ?: OnFootMonitor.Config2.DEFAULT.minConfidence,
        )

        return factory.create(scope, events, monitorConfig)
    }
}
