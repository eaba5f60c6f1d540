/*
 * Builds a step-detect monitor. It casts the factory, scope and configuration snapshot from their
 * providers and reads three stepDetect settings from the snapshot's values. It then hands the
 * scope, the event stream and the config to the factory.
 */
package app.zentetra.wiring

import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect.StepDetectMonitor
import app.convert.ValueConverters
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import app.diagnostics.ConfigurationSnapshot
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

class StepDetectMonitorProvider(
    val factoryProvider: Provider<*>,
    val scopeProvider: InstanceFactory<*>,
    val eventSourceProvider: Provider<out EventSource2>,
    val configProvider: InstanceFactory<*>
) : Factory<Any> {
    override fun get(): Any {
        val factory = factoryProvider.get() as StepDetectMonitor.StepDetectMonitorFactory
        val scope = scopeProvider.get() as CoroutineScope
        val source = eventSourceProvider.get()
        val config = configProvider.get() as ConfigurationSnapshot
        val events = source.events

        val v = config.values
        // These keys share their suffixes with the step-count settings but carry the stepDetect
        // prefix, so changing one monitor's keys leaves the other untouched. A null result from a
        // converter falls back to the matching StepDetectMonitor.Config.DEFAULT field.
        val monitorConfig = StepDetectMonitor.Config(
            enabled = ValueConverters.asBoolean(v["udd.monitors.stepDetect.enabled"])
                ?: StepDetectMonitor.Config.DEFAULT.enabled,
            maxAge = ValueConverters.asDuration(v["udd.monitors.stepDetect.maxAge"])
                ?: StepDetectMonitor.Config.DEFAULT.maxAge,
            numSteps = ValueConverters.asInteger(v["udd.monitors.stepDetect.numSteps"])
                ?: StepDetectMonitor.Config.DEFAULT.numSteps,
        )

        // Each call creates through the factory again; whether the monitor is shared is up to that
        // factory.
        return factory.create(scope, events, monitorConfig)
    }
}
