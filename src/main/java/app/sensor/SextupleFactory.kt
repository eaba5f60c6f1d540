package app.sensor

import javax.inject.Provider

/**
 * Cases 0, 1 and 2 of `BatteryDetectorProvider`, which the sensor graph uses (the initializer's 0, the
 * heartbeat manager; wireServices' 1, the pipeline runner, and 2, the driving-state controller); its
 * other case builds the detection graph's battery observer. Each case builds its class from
 * the hub's slots, cast to the types the class takes.
 */
class SextupleFactory(
    private val firstProvider: dagger.internal.Provider<*>,
    private val secondProvider: Provider<*>,
    private val thirdProvider: dagger.internal.Provider<*>,
    private val fourthProvider: Provider<*>,
    private val fifthProvider: dagger.internal.Provider<*>,
    private val sixthProvider: Provider<*>,
    private val mode: Int,
) : dagger.internal.Provider<Any> {
    override fun get(): Any = when (mode) {
        0 -> HeartbeatManager(
            firstProvider.get() as HeartbeatTriggerSource,
            secondProvider.get() as DispatcherProvider,
            thirdProvider.get() as RecordingManager,
            fourthProvider.get() as SensorLifecycle4,
            fifthProvider.get() as HeartbeatFactory,
            // The sixth provider is handed on unresolved.
            sixthProvider as dagger.internal.Provider<*>,
        )
        1 -> PipelineRunner(
            firstProvider.get() as RecordingManager,
            secondProvider.get() as SensorHub,
            thirdProvider.get() as ProcessorConfigBinder,
            fourthProvider.get() as DispatcherProvider,
            fifthProvider.get() as EngineConfiguration,
            sixthProvider.get() as SensorCollectionObserver,
        )
        2 -> DrivingStateController(
            firstProvider.get() as DrareRiaStore,
            secondProvider.get() as SessionLifecycle,
            thirdProvider.get() as SensorLifecycle4,
            fourthProvider.get() as SessionController,
            fifthProvider.get() as FlowSource,
            sixthProvider.get() as IdentifierSource,
        )
        else -> throw AssertionError(mode)
    }
}
