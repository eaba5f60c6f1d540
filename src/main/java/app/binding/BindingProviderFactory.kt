package app.binding

import android.location.LocationManager
import app.sensor.CollectorSource
import app.sensor.FlowSource
import app.sensor.GsonMapSanitizer
import app.sensor.HandlerProvider
import app.sensor.LocationClientProvider
import app.sensor.LocationUpdateSource
import app.sensor.PermissionOnlyPermissionWatcher
import app.sensor.RecorderFactory
import app.sensor.SensorDataSink
import app.sensor.SensorFlowConfigApplier
import app.sensor.SensorFlowController
import drareria.DrareRiaEventSource
import kotlinx.coroutines.CoroutineScope
import javax.inject.Provider

/**
 * The factory whose id picks the binding built from four providers, written from what each id's
 * consumer takes: 1 the Pablo processor (the sensor-flow controller over the recorder factory and
 * the delegate factory), 2 the location updates the sensor facade takes first (the fused client, the
 * LocationManager, the handler and the permission watcher), 3 the controller's sensor-flow
 * configuration applier.
 */
class BindingProviderFactory(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val fourth: Provider<*>,
    private val id: Int,
) : dagger.internal.Provider<Any> {
    override fun get(): Any = when (id) {
        1 -> SensorFlowController(
            first.get() as DrareRiaEventSource,
            second.get() as RecorderFactory,
            third.get() as CollectorSource,
            fourth.get() as CoroutineScope,
        )
        2 -> LocationUpdateSource(
            first.get() as LocationClientProvider,
            second.get() as LocationManager,
            third.get() as HandlerProvider,
            fourth.get() as PermissionOnlyPermissionWatcher,
        )
        3 -> SensorFlowConfigApplier(
            first.get() as DrareRiaEventSource,
            second.get() as SensorDataSink,
            third.get() as FlowSource,
            fourth.get() as GsonMapSanitizer,
        )
        else -> throw AssertionError(id)
    }
}
