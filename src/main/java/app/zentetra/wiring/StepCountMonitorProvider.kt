/*
 * Builds a step-count monitor. It casts the factory, scope and configuration snapshot from their
 * providers and reads three stepCount settings from the snapshot's values. It then hands the
 * scope, the event stream and the config to the factory.
 */
package app.zentetra.wiring

import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.monitors.stepcount.StepCountMonitor
import app.convert.ValueConverters
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import app.diagnostics.ConfigurationSnapshot
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

class StepCountMonitorProvider(
    val factoryProvider: Provider<*>,
    val scopeProvider: InstanceFactory<*>,
    val eventSourceProvider: Provider<out EventSource2>,
    val configProvider: InstanceFactory<*>
) : Factory<Any> {
    override fun get(): Any {
        val factory = factoryProvider.get() as StepCountMonitor.Factory
        val scope = scopeProvider.get() as CoroutineScope
        val source = eventSourceProvider.get()
        val config = configProvider.get() as ConfigurationSnapshot
        val events = source.events

        val v = config.values
        // Each field takes StepCountMonitor.Config.DEFAULT's value only when its converter returns
        // null. So enabled set to false or numSteps set to 0 is used as stored, not replaced.
        val monitorConfig = StepCountMonitor.Config(
            enabled = ValueConverters.asBoolean(v["udd.monitors.stepCount.enabled"])
                ?: StepCountMonitor.Config.DEFAULT.enabled,
            maxAge = ValueConverters.asDuration(v["udd.monitors.stepCount.maxAge"])
                ?: StepCountMonitor.Config.DEFAULT.maxAge,
            numSteps = ValueConverters.asInteger(v["udd.monitors.stepCount.numSteps"])
                ?: StepCountMonitor.Config.DEFAULT.numSteps,
        )

        // The arguments follow the scope, events, config order used by most factories here.
        return factory.create(scope, events, monitorConfig)
    }
}
