package app.zentetra.wiring

import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor
import app.convert.ValueConverters
import di2.BindingFactory
import app.di2.Container
import di2.ObjectProvider
import app.diagnostics.ConfigurationSnapshot
import inject.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * Builds a SpeedMonitor from the container bindings and the udd.monitors.speed.* keys.
 */
class SpeedMonitorProvider(
    val factoryProvider: ObjectProvider,
    val scopeProvider: Container,
    val eventSourceProvider: Provider<EventSource2>,
    val configProvider: Container
) : BindingFactory {
    override fun get(): Any {
        // A binding of another type makes these casts throw ClassCastException.
        val factory = factoryProvider.get() as SpeedMonitor.SpeedMonitorFactory
        val scope = scopeProvider.value as CoroutineScope
        val source = eventSourceProvider.get()
        val config = configProvider.value as ConfigurationSnapshot
        val events = source.getEvents()

        val v = config.values
        // Both speeds are read with asFloat, so fractional values are kept. A key that is missing
        // or not convertible falls back to its SpeedMonitorConfig.DEFAULT field, one key at a
        // time.
        val monitorConfig = SpeedMonitor.SpeedMonitorConfig(
            enabled = ValueConverters.asBoolean(v["udd.monitors.speed.enabled"])
                ?: SpeedMonitor.SpeedMonitorConfig.DEFAULT.enabled,
            maxAge = ValueConverters.asDuration(v["udd.monitors.speed.maxAge"])
                ?: SpeedMonitor.SpeedMonitorConfig.DEFAULT.maxAge,
            numEvents = ValueConverters.asInteger(v["udd.monitors.speed.numEvents"])
                ?: SpeedMonitor.SpeedMonitorConfig.DEFAULT.numEvents,
            airplaneSpeedMps = ValueConverters.asFloat(v["udd.monitors.speed.airplaneSpeedMps"])
                ?: SpeedMonitor.SpeedMonitorConfig.DEFAULT.airplaneSpeedMps,
            vehicleSpeedMps = ValueConverters.asFloat(v["udd.monitors.speed.vehicleSpeedMps"])
                ?: SpeedMonitor.SpeedMonitorConfig.DEFAULT.vehicleSpeedMps,
        )

        // This factory's method is createMonitor, not create. A new monitor is built on every
        // get() call.
        return factory.createMonitor(scope, events, monitorConfig)
    }
}
