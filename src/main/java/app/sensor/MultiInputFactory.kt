package app.sensor

import drareria.DrareRiaEventSource
import javax.inject.Provider

/**
 * Cases 0, 1 and 2 of [ProviderFactory], which the sensor graph uses (0 the recording controller,
 * 1 the engine wrapper over the chosen engine, 2 the location mapper); its other cases build other
 * graphs' classes. The six slots keep the hub's order (first, second, third, sixth,
 * fourth, fifth); each case casts to the constructor's own types.
 */
class MultiInputFactory(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val sixth: Provider<*>,
    private val fourth: Provider<*>,
    private val fifth: Provider<*>,
    private val providerIndex: Int,
) : dagger.internal.Provider<Any?> {

    override fun get(): Any? = when (providerIndex) {
        0 -> {
            val recordingManager = first.get() as DrareRiaStore
            val modelState = second.get() as ModelState
            val recordingToggle = third.get() as RecordingToggle
            // The hub reaches case 0 through its constructor in plain order (first to sixth), so
            // the initializer's fourth to sixth arguments stand here in sixth, fourth and fifth.
            val settingsAppStartTracker = sixth.get() as ForegroundStateSource
            val sessionListener = fourth.get() as SessionListener
            val coroutineComponent = fifth.get() as kotlinx.coroutines.CoroutineScope
            // Arguments follow slot order first, second, third, fourth, fifth, sixth.
            RecordingController(
                recordingManager,
                modelState,
                recordingToggle,
                settingsAppStartTracker,
                sessionListener,
                coroutineComponent,
            )
        }
        1 -> {
            val delegate = first.get() as SdkFacade
            val initConfiguration = second.get() as EngineConfiguration
            val currentConfigPublisher = third.get() as ChangeListener
            val sdkConfiguration = sixth.get() as DrareRiaEventSource
            val sensorFlowWrapper = fourth.get() as SensorDataSink
            val highSamplingRateAvailabilityChecker = fifth.get() as Enablement
            // Argument order differs from slot order: fifth goes second and second goes fourth.
            DrareRiaController2(
                delegate,
                highSamplingRateAvailabilityChecker,
                currentConfigPublisher,
                initConfiguration,
                sensorFlowWrapper,
                sdkConfiguration,
            )
        }
        2 -> {
            val audioRouteTypeProvider = first.get() as AudioRouteType
            val deviceOrientationProvider = second.get() as ConfigSourceProvider
            val mapperConfig = third.get() as SensorStatus
            val cpuCountProvider = sixth.get() as EnabledCheck
            val deviceModel = fourth.get() as TimeProvider
            val elapsedTimeProvider = fifth.get() as BuildMaster
            // Here the sixth slot is passed fourth, ahead of fourth and fifth.
            LocationMapper(
                audioRouteTypeProvider,
                deviceOrientationProvider,
                mapperConfig,
                cpuCountProvider,
                deviceModel,
                elapsedTimeProvider,
            )
        }
        else -> throw AssertionError(providerIndex)
    }
}
