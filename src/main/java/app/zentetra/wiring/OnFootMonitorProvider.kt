/*
 * Builds an on-foot monitor. Each get call casts the factory, scope and configuration snapshot
 * from their providers. It then reads four onFoot settings from the snapshot's values and hands
 * the scope, the event stream and the resulting config to the factory.
 */
package app.zentetra.wiring

import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootMonitor
import app.convert.ValueConverters
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import app.diagnostics.ConfigurationSnapshot
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

class OnFootMonitorProvider(
    val factoryProvider: Provider<*>,
    val scopeProvider: InstanceFactory<*>,
    val eventSourceProvider: Provider<out EventSource2>,
    val configProvider: InstanceFactory<*>
) : Factory<Any> {
    override fun get(): Any {
        val factory = factoryProvider.get() as OnFootMonitor.Factory
        val scope = scopeProvider.get() as CoroutineScope
        val source = eventSourceProvider.get()
        val config = configProvider.get() as ConfigurationSnapshot
        val events = source.events

        val v = config.values
        // A setting falls back to the matching field of OnFootMonitor.Config.DEFAULT only when its
        // converter returns null. So a stored false for enabled, or a stored 0 for numEvents, is
        // passed through unchanged. maxAge goes through asDuration, while numEvents and
        // minConfidence go through asInteger.
        val monitorConfig = OnFootMonitor.Config(
            enabled = ValueConverters.asBoolean(v["udd.monitors.onFoot.enabled"]) ?: OnFootMonitor.Config.DEFAULT.enabled,
            maxAge = ValueConverters.asDuration(v["udd.monitors.onFoot.maxAge"]) ?: OnFootMonitor.Config.DEFAULT.maxAge,
            numEvents = ValueConverters.asInteger(v["udd.monitors.onFoot.numEvents"]) ?: OnFootMonitor.Config.DEFAULT.numEvents,
            minConfidence = ValueConverters.asInteger(v["udd.monitors.onFoot.minConfidence"])
                ?: OnFootMonitor.Config.DEFAULT.minConfidence,
        )

        return factory.create(scope, events, monitorConfig)
    }
}
