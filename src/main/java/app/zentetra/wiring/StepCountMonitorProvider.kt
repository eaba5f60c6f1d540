package app.zentetra.wiring

import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.monitors.stepcount.StepCountMonitor
import app.convert.ValueConverters
import di2.BindingFactory
import app.di2.Container
import di2.ObjectProvider
import app.diagnostics.ConfigurationSnapshot
import inject.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * Builds a StepCountMonitor from the container bindings and the udd.monitors.stepCount.* keys.
 */
class StepCountMonitorProvider(
    val factoryProvider: ObjectProvider,
    val scopeProvider: Container,
    val eventSourceProvider: Provider<EventSource2>,
    val configProvider: Container
) : BindingFactory {
    override fun get(): Any {
        val factory = factoryProvider.get() as StepCountMonitor.Factory
        val scope = scopeProvider.value as CoroutineScope
        val source = eventSourceProvider.get()
        val config = configProvider.value as ConfigurationSnapshot
        val events = source.getEvents()

        val v = config.values
        // Each key falls back separately to Config2.DEFAULT. Setting only numSteps therefore
        // leaves enabled and maxAge at their defaults.
        val monitorConfig = StepCountMonitor.Config2(
            enabled = ValueConverters.asBoolean(v["udd.monitors.stepCount.enabled"])
                ?: StepCountMonitor.Config2.DEFAULT.enabled,
            maxAge = ValueConverters.asDuration(v["udd.monitors.stepCount.maxAge"])
                ?: StepCountMonitor.Config2.DEFAULT.maxAge,
            numSteps = ValueConverters.asInteger(v["udd.monitors.stepCount.numSteps"])
                ?: StepCountMonitor.Config2.DEFAULT.numSteps,
        )

        // Configuration is read when get() runs, and the new monitor receives those values.
        return factory.create(scope, events, monitorConfig)
    }
}
