/*
 * Builds one of several component-control, sensor, permission and geofence objects from two
 * injected providers, chosen by an integer id. Each call to get asks the providers for their
 * dependencies and constructs a new instance, so nothing is cached here. The providers are cast to
 * specific provider types for each id. An id paired with the wrong providers therefore fails with
 * a ClassCastException when get runs, not when the factory is constructed.
 */
package app.components

import android.content.Context
import android.content.pm.PackageManager
import android.os.PowerManager
import androidx.work.WorkManager
import app.device.SystemServiceFactory
import dagger.internal.InstanceFactory
import javax.inject.Provider
import app.sensor.ActivityDataSource
import app.sensor.BatteryStateFlowProvider
import app.sensor.BroadcastSource
import app.sensor.ContextProvider
import app.sensor.DetectedActivityMapper
import app.sensor.DeviceIdleMonitor
import app.sensor.ProviderFactory2
import app.sensor.SensorStatus
import app.sensor.ServiceProviderFactory
import app.sensor.SettingsStore
import app.sensor.SystemServiceProvider
import app.sensor.UserActivityFlowSource
import app.sensor.WorkCancelHandler
import com.talvario.mobilesdk.appstate.tminternal.AppStateProvider
import com.talvario.mobilesdk.appstate.internal.interactive.InteractiveComponentFactory
import com.talvario.mobilesdk.zentetra.internal.appstate.AppStateDiagnosticsReporterImpl
import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceErrorHandlerImpl
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker
import com.talvario.mobilesdk.zentetra.internal.permission.PermissionStatusSource
import com.talvario.mobilesdk.zentetra.internal.permission.PermissionWatcherImpl
import diagnostics.DiagnosticEventSink
import lastprocessexit.ExitDetailSource
import buildinfo.BuildVersion
import permissioncheck.PermissionCheckerProvider
import permissions.PermissionChecker

class ServiceFactory : dagger.internal.Provider<Any?> {
    /**
     * id picks the branch in get; 0 through 7 map to fixed types, and any other value falls to the
     * else branch.
     */
    val id: Int
    val firstProvider: Provider<*>
    val secondProvider: Provider<*>

    /**
     * Takes id first. The other constructor takes the same three values with id last and the two
     * providers in swapped positions, so callers must match the argument order to the constructor
     * they use.
     */
    constructor(id: Int, firstProvider: dagger.internal.Provider<*>, secondProvider: Provider<*>) {
        this.id = id
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
    }

    /**
     * The casts assume what each provider returns; a mismatch surfaces here as a
     * ClassCastException.
     */
    override fun get(): Any? {
        return when(id){

            0 -> {
                // Id 0 builds ComponentEnabler from a Context supplied by an InstanceFactory and a
                // PackageManager.
                ComponentEnabler((firstProvider as InstanceFactory<*>).get() as Context, secondProvider.get() as PackageManager)
            }

            1 -> {
                DeviceIdleMonitor((firstProvider as SystemServiceProvider).get() as BroadcastSource, (secondProvider as SystemServiceProvider).get() as PowerManager)
            }

            2 -> {
                BatteryStateFlowProvider((firstProvider as SystemServiceProvider).get() as BroadcastSource, (secondProvider as dagger.internal.Provider<*>).get() as SensorStatus)
            }

            3 -> {
                WorkCancelHandler((firstProvider as dagger.internal.Provider<*>).get() as SettingsStore, (secondProvider as ContextProvider).get() as WorkManager)
            }

            4 -> {
                UserActivityFlowSource((firstProvider as dagger.internal.Provider<*>).get() as ActivityDataSource, (secondProvider as ProviderFactory2).get() as DetectedActivityMapper)
            }

            5 -> {
                // Here secondProvider supplies the first constructor argument, the reverse of the
                // provider order used in ids 0 through 4.
                AppStateDiagnosticsReporterImpl(secondProvider.get() as DiagnosticEventSink, (firstProvider as ServiceProviderFactory).get() as AppStateProvider)
            }

            6 -> {
                // As with id 5, secondProvider feeds the first argument and firstProvider the
                // second.
                GeofenceErrorHandlerImpl(secondProvider.get() as EventSource2, firstProvider.get() as DirtyGeofenceTracker)
            }

            7 -> {
                PermissionWatcherImpl((firstProvider as InteractiveComponentFactory).get() as PermissionStatusSource, (secondProvider as PermissionCheckerProvider).get() as PermissionChecker)
            }

            else -> {
                secondProvider.get() as BuildVersion
                (firstProvider as SystemServiceFactory).get() as ExitDetailSource
            }
        }
    }

    /**
     * The parameters come in the order secondProvider, firstProvider, id, but they fill the same
     * fields, so both constructors give equal factories for equal values.
     */
    constructor(secondProvider: Provider<*>, firstProvider: Provider<*>, id: Int) {
        this.id = id
        this.secondProvider = secondProvider
        this.firstProvider = firstProvider
    }
}
