package builder

import android.content.Context
import android.content.SharedPreferences
import inject.InjectHolder
import app.sensor.BuildMaster
import app.sensor.DispatcherProvider
import app.sensor.GeofenceManager
import app.sensor.LocationManagerWrapper
import app.sensor.RecordingManager
import app.sensor.TagListHandler
import app.sensor.TwoArgSpec
import com.google.android.gms.location.GeofencingClient
import drareria.DrareRiaEventSource
import javax.inject.Provider

/**
 * The factory whose id picks the binding built from nine providers, written from what its consumer
 * takes: 1 the geofence manager (the engine's asset loader; its configurator and retry spec are
 * made here, as ServiceProviderFactory and ServiceFactory6 make theirs).
 */
class BuilderFactory(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val fourth: Provider<*>,
    private val fifth: Provider<*>,
    private val sixth: Provider<*>,
    private val seventh: Provider<*>,
    private val eighth: Provider<*>,
    private val ninth: Provider<*>,
    private val id: Int,
) : dagger.internal.Provider<Any> {
    override fun get(): Any = when (id) {
        1 -> GeofenceManager(
            first.get() as Context,
            second.get() as GeofencingClient,
            third.get() as LocationManagerWrapper,
            fourth.get() as RecordingManager,
            fifth.get() as TagListHandler,
            sixth.get() as DispatcherProvider,
            seventh.get() as SharedPreferences,
            InjectHolder(0),
            eighth.get() as DrareRiaEventSource,
            TwoArgSpec(),
            ninth.get() as BuildMaster,
        )
        else -> throw AssertionError(id)
    }
}
