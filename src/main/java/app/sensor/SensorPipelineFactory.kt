package app.sensor

import drareria.DrareRiaEventSource
import javax.inject.Provider

/**
 * Builds a new foreground-service updater on every get() from its eight inputs, in the order of its
 * constructor; written from the inputs the initializer passes (the SDK configuration first, the
 * location-permission gate, the device info and the service-info lookup last).
 */
class SensorPipelineFactory(
    private val provider1: Provider<*>,
    private val provider2: Provider<*>,
    private val provider3: Provider<*>,
    private val provider4: Provider<*>,
    private val provider5: Provider<*>,
    private val provider6: Provider<*>,
    private val provider7: Provider<*>,
    private val provider8: Provider<*>,
) : dagger.internal.Provider<Any> {
    override fun get(): Any = ForegroundServiceUpdater(
        provider1.get() as DrareRiaEventSource,
        provider2.get() as RecordingManager,
        provider3.get() as EventSource3,
        provider4.get() as Recorder,
        provider5.get() as D7Continuation,
        provider6.get() as Startable,
        provider7.get() as BuildMaster,
        provider8.get() as ServiceInfoResolver,
    )
}
