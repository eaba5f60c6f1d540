package feature

import android.content.Context
import app.sensor.CounterSource
import app.sensor.FilterEngineTimeProvider
import app.sensor.GeofenceRegistrar
import app.sensor.HandlerProvider
import app.sensor.TimeProvider
import app.sensor.TimedFlowFactory
import com.google.android.gms.location.GeofencingClient
import dagger.internal.Provider
import inject.ValueProvider

/**
 * Cases 1 and 2 of `app.diagnostics.ComponentFactory`, which the sensor graph uses (`ServiceContainer.wireServices`
 * 1, the initializer 2); its other cases build other graphs' classes. Case 1's `services.ServiceCoordinator`
 * over a store, registry and settings is the audio-mode collector `TimedFlowFactory` over the volume observer's
 * `CounterSource`, the clock and the filter engine's clock (`SensorHub`'s fourth collector, as `wireServices` passes it).
 */
class FeatureFactory : Provider<Any> {
    val id: Int
    val firstProvider: ValueProvider<*>
    val secondProvider: ValueProvider<*>
    val thirdProvider: ValueProvider<*>

    constructor(
        secondProvider: ValueProvider<*>,
        firstProvider: Provider<*>,
        thirdProvider: javax.inject.Provider<*>,
        id: Int,
    ) {
        this.id = id
        this.secondProvider = secondProvider
        this.firstProvider = firstProvider
        this.thirdProvider = thirdProvider
    }

    override fun get(): Any {
        return when (id) {
            1 -> {
                val serviceStore = secondProvider.get() as CounterSource
                val serviceRegistry = firstProvider.get() as TimeProvider
                val serviceSettings = thirdProvider.get() as FilterEngineTimeProvider
                TimedFlowFactory(serviceStore, serviceRegistry, serviceSettings)
            }
            2 -> {
                val context = secondProvider.get() as Context
                val locationClient = firstProvider.get() as GeofencingClient
                val requestFactory = thirdProvider.get() as HandlerProvider
                GeofenceRegistrar(context, locationClient, requestFactory)
            }
            else -> throw AssertionError(id)
        }
    }
}
