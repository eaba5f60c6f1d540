package app.sensor

import dagger.internal.Provider

/**
 * The collector-set hub case that `wireServices` names with four providers; only id 2, the
 * significant-motion collector ([TriggerSensorFlow]), is used, so only it is written.
 */
class SensorServiceFactory(
    val firstProvider: Provider<*>,
    val secondProvider: Provider<*>,
    val thirdProvider: Provider<*>,
    val fourthProvider: Provider<*>,
    val id: Int,
) : dagger.internal.Provider<Any> {

    override fun get(): Any = when (id) {
        2 -> TriggerSensorFlow(
            firstProvider.get() as BatteryInfo,
            secondProvider.get() as TriggerSensorWrapper,
            thirdProvider.get() as TimeProvider,
            fourthProvider.get() as FilterEngineTimeProvider,
        )
        else -> throw AssertionError(id)
    }
}
