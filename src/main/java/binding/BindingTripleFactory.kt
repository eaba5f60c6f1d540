package binding

import android.content.Context
import app.sensor.ConfigProvider2
import app.sensor.GoogleActivityWrapper
import app.sensor.HandlerProvider
import app.sensor.MotionProcessor
import app.sensor.SourceFactory
import app.sensor.TickEngine
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * Cases 2 and 3 of `app.di.ProviderFactory`, which the sensor graph uses (`ServiceContainer.wireServices` 2, the
 * initializer 3); its other cases build other graphs' classes. `HandlerProvider2` is [HandlerProvider]
 * (`ServiceProviderFactory` hands it to `SensorFlowFactory2`, which takes that).
 */
class BindingTripleFactory private constructor(
    @JvmField val kind: Int,
    @JvmField val firstDependency: Provider<*>,
    @JvmField val secondDependency: Provider<*>,
    @JvmField val thirdDependency: Provider<*>,
) : dagger.internal.Provider<Any?> {

    /**
     * The caller picks kind, so each dependency must have the type that kind's branch casts it to.
     */
    constructor(firstDependency: Provider<*>, thirdDependency: Provider<*>, secondDependency: Provider<*>, kind: Int) : this(
        kind,
        firstDependency,
        secondDependency,
        thirdDependency
    )

    constructor(firstDependency: Provider<*>, secondDependency: dagger.internal.Provider<*>, thirdDependency: Provider<*>, kind: Int) : this(
        kind,
        firstDependency,
        secondDependency,
        thirdDependency
    )

    override fun get(): Any? {
        return when (kind) {
            // The scope comes from secondDependency, while the other two values come from plain
            // providers.
            2 -> {
                val tickEngine = firstDependency.get() as TickEngine
                val configProvider = thirdDependency.get() as ConfigProvider2
                val scope = (secondDependency as dagger.internal.Provider).get() as CoroutineScope
                MotionProcessor(tickEngine, configProvider, scope)
            }

            3 -> {
                val context = firstDependency.get() as Context
                val handlerProvider = (secondDependency as dagger.internal.Provider).get() as HandlerProvider
                val locationClient = (thirdDependency as SourceFactory).get() as com.google.android.gms.location.ActivityRecognitionClient
                GoogleActivityWrapper(context, handlerProvider, locationClient)
            }

            else -> throw AssertionError(kind)
        }
    }
}
