package app.binding

import app.sensor.CollectorSource
import app.sensor.RecorderFactory
import app.sensor.SensorFlowController
import drareria.DrareRiaEventSource
import kotlinx.coroutines.CoroutineScope
import javax.inject.Provider

/**
 * The factory whose id picks the binding built from four providers, written from what each id's
 * consumer takes: 1 the Pablo processor (the sensor-flow controller over the recorder factory and
 * the delegate factory). Ids 2 (the mode stream source the sensor facade takes first) and 3 (the
 * controller's sensor-flow configuration Starter) build classes the tree does not hold.
 */
class BindingProviderFactory(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val fourth: Provider<*>,
    private val id: Int,
) : Provider<Any> {
    override fun get(): Any = when (id) {
        1 -> SensorFlowController(
            first.get() as DrareRiaEventSource,
            second.get() as RecorderFactory,
            third.get() as CollectorSource,
            fourth.get() as CoroutineScope,
        )
        else -> throw AssertionError(id)
    }
}
