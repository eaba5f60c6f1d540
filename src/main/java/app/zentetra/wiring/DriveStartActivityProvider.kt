/*
 * Builds a drive-start activity monitor. It takes a monitor factory, a coroutine scope, an event
 * source and a configuration snapshot from its four providers and casts each one to the type the
 * factory needs. It then reads five settings from the snapshot's values and passes the scope, the
 * source's event stream and the assembled config to the factory.
 */
package app.zentetra.wiring

import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.monitors.startactivity.DriveStartActivityMonitor
import app.convert.ValueConverters
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import app.diagnostics.ConfigurationSnapshot
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

class DriveStartActivityProvider(
    val factoryProvider: Provider<*>,
    val scopeProvider: InstanceFactory<*>,
    val eventSourceProvider: Provider<out EventSource2>,
    val configProvider: InstanceFactory<*>
) : Factory<Any> {
    /**
     * Every call reads all four providers again and calls the factory again. If a provider yields
     * a different type, the matching as cast throws ClassCastException before anything is created.
     */
    override fun get(): Any {
        val factory = factoryProvider.get() as DriveStartActivityMonitor.DriveStartActivityMonitorFactory
        val scope = scopeProvider.get() as CoroutineScope
        val source = eventSourceProvider.get()
        val config = configProvider.get() as ConfigurationSnapshot
        val events = source.events

        val v = config.values
        // Unlike the other monitor providers, this one uses literal fallbacks, not a DEFAULT
        // object. A fallback applies only when the converter returns null, so a stored 0 or false
        // is kept. For example, a null drivingThreshold becomes 60, while a bias of 0 stays 0.
        val monitorConfig = DriveStartActivityMonitor.DriveStartActivityConfig(
            minInVehicleCount = ValueConverters.asInteger(v.get("udd.monitors.driveStartActivity.minInVehicleCount")) ?: 1,
            bias = ValueConverters.asInteger(v.get("udd.monitors.driveStartActivity.bias")) ?: 30,
            ambiguousThreshold = ValueConverters.asInteger(v.get("udd.monitors.driveStartActivity.ambiguousThreshold")) ?: 30,
            drivingThreshold = ValueConverters.asInteger(v.get("udd.monitors.driveStartActivity.drivingThreshold")) ?: 60,
            enabled = ValueConverters.asBoolean(v.get("udd.monitors.driveStartActivity.enabled")) ?: true,
        )

        return factory.create(scope, events, monitorConfig)
    }
}
