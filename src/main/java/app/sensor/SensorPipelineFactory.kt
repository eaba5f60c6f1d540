package app.sensor

import drareria.DrareRiaEventSource
import javax.inject.Provider

/**
 * Builds a new foreground-service updater on every get() from its eight inputs; written from the
 * inputs the initializer passes, by their types: the SDK configuration, the service manager, the
 * wakeup manager, the recording manager, the geofence manager, the location-permission gate, the
 * device info and the service-info lookup.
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
        provider4.get() as RecordingManager,
        provider5.get() as WakeupGeofencePlanter,
        provider2.get() as Recorder,
        provider3.get() as D7Continuation,
        provider6.get() as Startable,
        provider7.get() as BuildMaster,
        provider8.get() as ServiceInfoResolver,
    )
}
