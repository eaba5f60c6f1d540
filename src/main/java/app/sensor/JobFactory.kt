package app.sensor

import android.content.Context
import drareria.DrareRiaEventSource
import com.google.android.gms.location.ActivityRecognitionClient
import com.talvario.mobilesdk.util.internal.RetryConfiguration
import javax.inject.Provider

/**
 * Builds a new activity-transition manager on every get() from its seven inputs, in the order of
 * its constructor; its retry configuration is made here, as the geofence manager's is in
 * BuilderFactory. Written from the inputs the initializer passes.
 */
class JobFactory(
    private val provider1: Provider<*>,
    private val provider2: Provider<*>,
    private val provider3: Provider<*>,
    private val provider4: Provider<*>,
    private val provider5: Provider<*>,
    private val provider6: Provider<*>,
    private val provider7: Provider<*>,
) : dagger.internal.Provider<Any> {
    override fun get(): Any = ActivityTransitionManager(
        provider1.get() as Context,
        provider2.get() as PermissionOnlyPermissionWatcher,
        provider3.get() as ActivityRecognitionClient,
        provider4.get() as DispatcherProvider,
        provider5.get() as DrareRiaEventSource,
        provider6.get() as RecordingManager,
        object : RetryConfiguration() {},
        provider7.get() as BuildMaster,
    )
}
