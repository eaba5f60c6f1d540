/*
 * Builds a speed monitor. It casts the factory, scope and configuration snapshot from their
 * providers and reads five speed settings from the snapshot's values. It then passes the scope,
 * the event stream and the assembled config to the factory's createMonitor method.
 */
package app.zentetra.wiring

import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor
import app.convert.ValueConverters
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import app.diagnostics.ConfigurationSnapshot
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

class SpeedMonitorProvider(
    val factoryProvider: Provider<*>,
    val scopeProvider: InstanceFactory<*>,
    val eventSourceProvider: Provider<out EventSource2>,
    val configProvider: InstanceFactory<*>
) : Factory<Any> {
    override fun get(): Any {
        val factory = factoryProvider.get() as SpeedMonitor.SpeedMonitorFactory
        val scope = scopeProvider.get() as CoroutineScope
        val source = eventSourceProvider.get()
        val config = configProvider.get() as ConfigurationSnapshot
        val events = source.events

        val v = config.values
        // The two speed thresholds are read with asFloat, unlike the integer count and the
        // duration age. Any setting whose converter returns null takes its field from
        // SpeedMonitor.Config.DEFAULT. For example, a null vehicleSpeedMps keeps the default,
        // while a stored airplaneSpeedMps replaces it.
        val monitorConfig = SpeedMonitor.Config(
            enabled = ValueConverters.asBoolean(v["udd.monitors.speed.enabled"])
                ?: SpeedMonitor.Config.DEFAULT.enabled,
            maxAge = ValueConverters.asDuration(v["udd.monitors.speed.maxAge"])
                ?: SpeedMonitor.Config.DEFAULT.maxAge,
            numEvents = ValueConverters.asInteger(v["udd.monitors.speed.numEvents"])
                ?: SpeedMonitor.Config.DEFAULT.numEvents,
            airplaneSpeedMps = ValueConverters.asFloat(v["udd.monitors.speed.airplaneSpeedMps"])
                ?: SpeedMonitor.Config.DEFAULT.airplaneSpeedMps,
            vehicleSpeedMps = ValueConverters.asFloat(v["udd.monitors.speed.vehicleSpeedMps"])
                ?: SpeedMonitor.Config.DEFAULT.vehicleSpeedMps,
        )

        // This factory's entry point is named createMonitor rather than create, so it cannot be
        // swapped for the others without changing this call.
        return factory.createMonitor(scope, events, monitorConfig)
    }
}
