package app.zentetra.wiring

import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect.StepDetectMonitor
import app.convert.ValueConverters
import di2.BindingFactory
import app.di2.Container
import di2.ObjectProvider
import app.diagnostics.ConfigurationSnapshot
import inject.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * Builds a StepDetectMonitor from the container bindings and the udd.monitors.stepDetect.* keys.
 */
class StepDetectMonitorProvider(
    val factoryProvider: ObjectProvider,
    val scopeProvider: Container,
    val eventSourceProvider: Provider<EventSource2>,
    val configProvider: Container
) : BindingFactory {
    override fun get(): Any {
        val factory = factoryProvider.get() as StepDetectMonitor.StepDetectMonitorFactory
        val scope = scopeProvider.value as CoroutineScope
        val source = eventSourceProvider.get()
        val config = configProvider.value as ConfigurationSnapshot
        val events = source.getEvents()

        val v = config.values
        // These keys are separate from the stepCount keys, even though both configs have the same
        // fields. Each key falls back on its own to Config2.DEFAULT.
        val monitorConfig = StepDetectMonitor.Config2(
            enabled = ValueConverters.asBoolean(v["udd.monitors.stepDetect.enabled"])
                ?: StepDetectMonitor.Config2.DEFAULT.enabled,
            maxAge = ValueConverters.asDuration(v["udd.monitors.stepDetect.maxAge"])
                ?: StepDetectMonitor.Config2.DEFAULT.maxAge,
            numSteps = ValueConverters.asInteger(v["udd.monitors.stepDetect.numSteps"])
                ?: StepDetectMonitor.Config2.DEFAULT.numSteps,
        )

        // A new monitor is created on every get() call.
        return factory.create(scope, events, monitorConfig)
    }
}
