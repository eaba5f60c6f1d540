package app.sensor

import app.di2.ComponentProvider
import dozemode.DozeModeWrapper

/**
 * Provider<*> that creates one of several dependencies, selected by [index] and built from [source].
 *
 * Cases 0 to 10 of `ServiceFactory4`, which the sensor graph uses; its other cases build other graphs' classes.
 */
class ForwardingFactory(
    private val index: Int,
    val source: Any
) : dagger.internal.Provider<Any?> {
    /**
     * Each index casts source to a different type, so a source of the wrong type throws
     * ClassCastException.
     */
    override fun get(): Any? {
        return when (index) {
            0 -> (source as PairedSourceFactory).get()
            1 -> ServerTimeInterceptor((source as ContextProvider).get() as android.content.SharedPreferences)
            2 -> PlayServicesVersionProvider((source as ContextBoundFactory).get() as android.content.pm.PackageManager)
            3 -> RequestModel((source as ServiceFactory10).get() as PlayServicesAvailabilityMonitor)
            // Delegates to another ForwardingFactory, so resolution follows the chain. A chain that
            // leads back to this instance would recurse without end.
            4 -> (source as ForwardingFactory).get()
            5 -> DozeModeObserver((source as linking.LinkFactory).get() as DozeModeWrapper)
            // The extender provider's result is discarded, and a new ConfigToEngineMapper is
            // returned instead.
            6 -> {
                (source as inject.InjectFactory<*>).get()
                ConfigToEngineMapper()
            }

            7 -> (source as binding.BindingFactory).get()
            8 -> SensorFlowSource((source as DependentFactory).get() as android.hardware.SensorManager)
            9 -> (source as binding.BindingTripleFactory).get()
            10 -> (source as ComponentProvider).get()
            else -> throw AssertionError(index)
        }
    }

}
