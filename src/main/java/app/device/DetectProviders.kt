/*
 * Dagger factories for the drive detector's object graph: each get() reads its injected providers,
 * casts their values to the parameter types of the object it builds, and returns that object as T.
 * Most factories carry an integer id fixed at construction that selects one branch, and an id with
 * no branch throws AssertionError holding that id. No factory here stores what it builds, so
 * whether consumers share one instance depends on how the graph wraps each factory. Casts on
 * provider values are checked, so a provider of the wrong type fails with ClassCastException on
 * the first get(); the final cast to T is erased and unchecked. Outputs feed each other by type,
 * for example the DataStore-backed tracker repository of DetectServiceFactory9 case 21 becomes the
 * dirty-geofence tracker of DetectServiceSupplier case 7.
 */
package app.device

import android.app.ActivityManager
import android.hardware.SensorManager
import androidx.room.Room
import androidx.room.RoomDatabase
import app.convert.ValueConverters
import app.diagnostics.ConfigurationSnapshot
import app.time.format.ElapsedTimeFormatter
import app.zentetra.di.GeofenceDao
import app.zentetra.di.TripDao
import app.zentetra.wiring.ZenteTraMonitors
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.GeofencingClient
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.ActivityRecognitionSource
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.GoogleActivityWrapper
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.PermissionAwareActivityWrapper
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.RetryConfiguration
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.RetryingActivityWrapper
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequesterImpl
import com.talvario.mobilesdk.zentetra.internal.datasources.car.CarConnectionEventReporter
import com.talvario.mobilesdk.zentetra.internal.datasources.car.CarConnectionFactory
import com.talvario.mobilesdk.zentetra.internal.datasources.car.CarConnectionFactoryImpl
import com.talvario.mobilesdk.zentetra.internal.datasources.car.CarConnectionWrapper
import com.talvario.mobilesdk.zentetra.internal.datasources.car.CarConnectionWrapperImpl
import com.talvario.mobilesdk.zentetra.internal.datasources.geofence.GeofencePlanter
import com.talvario.mobilesdk.zentetra.internal.datasources.geofence.GeofencePlanterImpl
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.FusedLocationClientProvider
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequesterImpl
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.LastLocationImpl
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.LocationManagerWrapper
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.LocationManagerWrapperImpl
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.LocationProviderSource
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.SensorManagerWrapperImpl
import com.talvario.mobilesdk.zentetra.internal.datasources.uat.UatSourceImpl
import com.talvario.mobilesdk.zentetra.internal.datasources.uimode.UiModeEventPublisher
import com.talvario.mobilesdk.zentetra.internal.datasources.uimode.UiModeWrapper
import com.talvario.mobilesdk.zentetra.internal.diagnostics.DetectingDiagnosticsReporterImpl
import com.talvario.mobilesdk.zentetra.internal.event.EventListener
import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.filters.GeofenceBreakResolverFilterImpl
import com.talvario.mobilesdk.zentetra.internal.event.filters.OldGeofenceBreakFilterImpl
import com.talvario.mobilesdk.zentetra.internal.event.filters.StaleUatFilterImpl
import com.talvario.mobilesdk.zentetra.internal.fgs.FgsControllerImpl as ZenteTraFgsControllerImpl
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceDebuggerImpl
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceErrorHandlerImpl
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceManagerImpl
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceStore
import com.talvario.mobilesdk.zentetra.internal.geofence.manualgeofencebreaks.ManualGeofenceBreaksImpl
import com.talvario.mobilesdk.zentetra.internal.geofence.repository.GeofenceRepository
import com.talvario.mobilesdk.zentetra.internal.geofence.repository.GeofenceRepositoryImpl
import com.talvario.mobilesdk.zentetra.internal.monitors.activity.ActivityMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeedMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeedMonitorFactory
import com.talvario.mobilesdk.zentetra.internal.monitors.endactivity.DisabledDriveEndActivityMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.endactivity.DriveEndActivityMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.location.LocationMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.location.LocationMonitorFactoryImpl
import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitorFactoryImpl
import com.talvario.mobilesdk.zentetra.internal.monitors.startactivity.DriveStartActivityMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.stationary.StationaryMonitorFactoryImpl
import com.talvario.mobilesdk.zentetra.internal.monitors.stepcount.StepCountMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect.StepDetectMonitor
import com.talvario.mobilesdk.zentetra.internal.permission.PermissionWatcher
import com.talvario.mobilesdk.zentetra.internal.persistence.ZenteTraDb
import com.talvario.mobilesdk.zentetra.internal.restart.RestartManagerImpl
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateHandlerProvider
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateMachineRunner
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateRunnerImpl
import com.talvario.mobilesdk.zentetra.internal.trip.DefaultParkedLocationExtractor
import com.talvario.mobilesdk.zentetra.internal.trip.TripManagerImpl
import com.talvario.mobilesdk.zentetra.internal.trip.TripStore
import com.talvario.mobilesdk.zentetra.internal.trip.TripUpdaterImpl
import com.talvario.mobilesdk.zentetra.internal.trip.repository.TripRepository
import com.talvario.mobilesdk.zentetra.internal.trip.repository.TripRepositoryImpl
import com.talvario.mobilesdk.zentetra.internal.util.HandlerProvider
import com.talvario.mobilesdk.zentetra.internal.util.LocationThresholds
import com.talvario.mobilesdk.zentetra.internal.wakelock.WakelockRequesterImpl
import app.car.CarConnectionHelper
import config.ConfigRefresher
import delivery.BadNewsDelivery
import di2.HealthCheck
import di2.HealthCheckImpl
import fgsmanager.CmtFgsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import listener.ExperimentListener
import android.app.UiModeManager
import android.app.usage.UsageStatsManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.PowerManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.work.WorkManager
import app.components.ComponentEnabler
import app.diagnostics.ConfigDiagnosticsReporter
import app.flow.CallbackFlowFactory
import app.permissions.ContextPermissionChecker
import buildinfo.BuildVersion
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.LocationServices
import androidx.lifecycle.Lifecycle
import app.activity.ActivityConfig
import app.outcome.OutcomeProvider
import appimportance.AppImportanceInfo
import com.talvario.mobilesdk.appstate.internal.AppStateProviderImpl
import com.talvario.mobilesdk.appstate.internal.batteryrestriction.BatteryRestrictionWrapperImpl
import com.talvario.mobilesdk.appstate.internal.foreground.ForegroundStateWrapperImpl
import com.talvario.mobilesdk.appstate.internal.foreground.ProcessLifecycleProvider
import com.talvario.mobilesdk.appstate.internal.interactive.ScreenStateSource
import com.talvario.mobilesdk.appstate.internal.standbybucket.StandbyBucketWrapperImpl
import com.talvario.mobilesdk.appstate.tminternal.AppStateProvider
import com.talvario.mobilesdk.appstate.tminternal.batteryrestriction.BatteryRestrictionWrapper
import com.talvario.mobilesdk.appstate.tminternal.standbybucket.StandbyBucketWrapper
import diagnostics.AppInfoReporter
import dozemode.DozeModeWrapper
import lastprocessexit.ExitDetailSource
import standby.UsageStandbyBucketProvider
import com.talvario.mobilesdk.zentetra.internal.appstate.AppStateDiagnosticsReporter
import com.talvario.mobilesdk.zentetra.internal.appstate.AppStateDiagnosticsReporterImpl
import com.talvario.mobilesdk.zentetra.internal.battery.BatteryObserver
import com.talvario.mobilesdk.zentetra.internal.battery.BatteryObserverImpl
import com.talvario.mobilesdk.zentetra.internal.battery.BatteryWakeupTriggerScheduler
import com.talvario.mobilesdk.zentetra.internal.battery.WorkBatteryWakeupTrigger
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.BootstrapperFacade
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.BootstrapperImpl
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.BootstrapperEventAdapter
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.batterycheck.BatteryCheckStageImpl
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.initwait.InitWaitStageImpl
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.permissioncheck.PermissionCheckStageImpl
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DirtyGeofenceTrackerImpl
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.repository.DirtyGeofenceTrackerRepository
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.repository.DirtyGeofenceTrackerRepositoryImpl
import com.talvario.mobilesdk.zentetra.internal.locationprovider.LocationProviderManagerImpl
import com.talvario.mobilesdk.zentetra.internal.permission.PermissionObserverImpl
import com.talvario.mobilesdk.zentetra.internal.permission.PermissionStatusSource
import com.talvario.mobilesdk.zentetra.internal.permission.PermissionStatusSourceImpl
import com.talvario.mobilesdk.zentetra.internal.permission.PermissionWatcherImpl
import com.talvario.mobilesdk.zentetra.internal.permission.RequiredPermissionManager
import com.talvario.mobilesdk.zentetra.internal.permission.RequiredPermissionManagerImpl
import com.talvario.mobilesdk.zentetra.internal.wakelock.TimedWakelockAcquirer
import com.talvario.mobilesdk.zentetra.internal.wakelock.TimedWakelockAcquirerImpl
import com.talvario.mobilesdk.zentetra.internal.wakelock.WakelockEventDelegate
import com.talvario.mobilesdk.zentetra.util.internal.broadcastflow.BroadcastFlowImpl
import componentcontrol.ComponentEnabler as ComponentEnablerApi
import config.EffectiveConfigSource
import dagger.internal.Factory
import dagger.internal.Preconditions
import diagnostics.DiagnosticEventSink
import javax.inject.Provider
import permission.PermissionChecker
import time.TimeProvider
import timeprovider.TimeProviderImpl
import zentetra.config.CmtZenteTraConfiguration

// The drive detector's graph (ZenteTraComponent2 and its stage components) names merged switching
// providers whose other branches build other parts. Until those compile, these classes
// hold the branches this graph uses, under the same ids, as fgs/internal/FgsProviders.kt does for
// the foreground service; each comment names the merged class whose cases it repeats.

/** Cases 1, 7, 8, 9 and 10 of `app.providers.SystemServiceProvider` (over the context), 5 (over the configuration). */
@Suppress("UNCHECKED_CAST")
class DetectSystemServiceProvider<T>(private val source: Provider<*>, private val id: Int) : Factory<T> {
    /**
     * The id decides which type the single source provider must hold, so the caller has to pair id
     * and provider: id 5 needs the configuration, every other id a Context.
     */
    override fun get(): T {
        // This check runs before the Context cast; placed after it, id 5 would throw
        // ClassCastException because its source is the configuration, not a Context.
        if (id == 5) return (source.get() as CmtZenteTraConfiguration).suspendedMode as T
        // Because this cast comes before the when, an unknown id with a non-Context source fails
        // here with ClassCastException and never reaches the AssertionError branch.
        val context = source.get() as Context
        return when (id) {
            // Case 1 builds a permission checker over the context instead of fetching a system
            // service, so it needs no null check and gives a new checker on each call.
            1 -> ContextPermissionChecker(context)
            // getSystemService can return null when the service is not available;
            // checkNotNullFromProvides turns that into a NullPointerException here instead of
            // passing null into the graph.
            7 -> Preconditions.checkNotNullFromProvides(context.getSystemService(ActivityManager::class.java))
            // The ContentResolver returned here is the type DetectServiceFactory9 case 18 casts
            // its provider to when building the time provider.
            8 -> Preconditions.checkNotNullFromProvides(context.contentResolver)
            // A PackageManager is the second input ComponentEnabler takes in DetectServiceFactory
            // case 0.
            9 -> Preconditions.checkNotNullFromProvides(context.packageManager)
            // Same null check as case 7, here for the UI-mode service.
            10 -> Preconditions.checkNotNullFromProvides(context.getSystemService(UiModeManager::class.java))
            else -> throw AssertionError(id)
        } as T
    }
}

/**
 * Cases 0, 6, 8, 12, 13, 14 and 15 of `app.zentetra.di.ServiceProvider` (over the context), 1 and 16 (over the
 * configuration), 5 (over the configuration snapshot), 7 (over the scope).
 */
@Suppress("UNCHECKED_CAST")
class DetectServiceProvider<T>(private val source: Provider<*>, private val id: Int) : Factory<T> {
    /**
     * Each case casts the one source to a different type, so the id fixes which provider the graph
     * must pass: a Context for 0, 6, 8 and 12 to 15, the configuration for 1 and 16, a
     * ConfigurationSnapshot for 5 and a CoroutineScope for 7.
     */
    override fun get(): T = when (id) {
        // Every call builds a new Room database on the named file, so a single shared database
        // relies on the graph keeping one instance. With fallbackToDestructiveMigration, Room
        // drops and recreates the tables when the stored schema version has no migration path,
        // which loses stored rows instead of failing to open. Write-ahead logging lets reads run
        // alongside a write.
        0 -> Room.databaseBuilder(source.get() as Context, ZenteTraDb::class.java, "cmt_drive_detector.db")
            .fallbackToDestructiveMigration()
            .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
            .build()
        // Reads the configuration's sdkConfiguration property on each call.
        1 -> (source.get() as CmtZenteTraConfiguration).sdkConfiguration
        // The threshold comes from the snapshot's string-keyed values. When the key is absent or
        // its value converts to null, the elvis falls back to 50.0f. A value the converter reads
        // as 30 gives LocationThresholds(30.0f).
        5 -> LocationThresholds(
            ValueConverters.toFloatOrNull((source.get() as ConfigurationSnapshot).values["udd.locationThresholds.highAccuracyMeters"]) ?: 50.0f
        )
        // A new CarConnectionHelper is made on each call and gives the car-connection factory
        // Dispatchers.Main.
        6 -> CarConnectionFactoryImpl(source.get() as Context, CarConnectionHelper())
        // Case 7 is the only case whose source is a CoroutineScope.
        7 -> CoarseSpeedMonitorFactory(source.get() as CoroutineScope)
        // Like case 1, this reads a property of the configuration. Its place between 7 and 8 has
        // no effect, because when matches branches by value.
        16 -> (source.get() as CmtZenteTraConfiguration).cmtFgsManager
        8 -> BroadcastFlowImpl(source.get() as Context)
        // The Play services getters take the context and return a client on each call. Their
        // types, ActivityRecognitionClient and GeofencingClient, are what GoogleActivityWrapper,
        // UatSourceImpl and GeofencePlanterImpl cast their providers to.
        12 -> ActivityRecognition.getClient(source.get() as Context)
        13 -> LocationServices.getGeofencingClient(source.get() as Context)
        // The power and usage-stats services get the same null check as the context services
        // above. By type, their values are inputs of DetectServiceFactory9 case 22 and
        // DetectModuleProvider case 2.
        14 -> Preconditions.checkNotNullFromProvides((source.get() as Context).getSystemService(PowerManager::class.java))
        15 -> Preconditions.checkNotNullFromProvides((source.get() as Context).getSystemService(UsageStatsManager::class.java))
        else -> throw AssertionError(id)
    } as T
}

/** Cases 18, 21 and 22 of `app.sensor.ServiceFactory9`. */
@Suppress("UNCHECKED_CAST")
class DetectServiceFactory9<T>(private val provider: Provider<*>, private val id: Int) : Factory<T> {
    /**
     * The single provider's type changes with the id: a ContentResolver for 18, the preference
     * DataStore for 21, a PowerManager for 22.
     */
    override fun get(): T = when (id) {
        18 -> TimeProviderImpl(provider.get() as ContentResolver)
        // The repository built here is the type DetectServiceSupplier case 7 casts its first
        // provider to.
        21 -> DirtyGeofenceTrackerRepositoryImpl(provider.get() as DataStore<Preferences>)
        // The timed acquirer is the second input of WakelockEventDelegate in
        // DetectInteractiveComponentFactory case 5.
        22 -> TimedWakelockAcquirerImpl(provider.get() as PowerManager)
        else -> throw AssertionError(id)
    } as T
}

/** Cases 0, 5, 7 and 8 of `app.components.ServiceFactory`. */
@Suppress("UNCHECKED_CAST")
class DetectServiceFactory<T>(private val id: Int, private val first: Provider<*>, private val second: Provider<*>) : Factory<T> {
    /**
     * This secondary constructor takes the id last, as most factories in this file do, and
     * forwards to the primary one, so both argument orders build the same factory.
     */
    constructor(first: Provider<*>, second: Provider<*>, id: Int) : this(id, first, second)

    override fun get(): T = when (id) {
        // ComponentEnabler takes the context and then the package manager, so swapping the two
        // providers makes the first cast fail.
        0 -> ComponentEnabler(first.get() as Context, second.get() as PackageManager)
        // The reporter takes the diagnostic sink first and the app-state provider second.
        // DetectAppStateProviderFactory builds an AppStateProviderImpl, but this cast is to the
        // AppStateProvider interface.
        5 -> AppStateDiagnosticsReporterImpl(first.get() as DiagnosticEventSink, second.get() as AppStateProvider)
        // Case 8 returns the first provider's value unchanged after checking that it is an
        // ExitDetailSource. The second provider is never read, so its binding has no effect for
        // this id.
        8 -> first.get() as ExitDetailSource
        // The watcher joins a PermissionStatusSource, the type DetectInteractiveComponentFactory
        // case 10 builds, with a permission checker.
        7 -> PermissionWatcherImpl(first.get() as PermissionStatusSource, second.get() as PermissionChecker)
        else -> throw AssertionError(id)
    } as T
}

/** Case 7 of `sensor.ServiceSupplier`'s merged form: the dirty-geofence tracker; 8 the location-provider observer. */
@Suppress("UNCHECKED_CAST")
class DetectServiceSupplier<T>(private val first: Provider<*>, private val second: Provider<*>, private val id: Int) : Factory<T> {
    /**
     * Both cases take two providers, with types that differ by id: repository and clock for 7,
     * LocationManager and callback-flow factory for 8.
     */
    override fun get(): T = when (id) {
        // The tracker built here is what DetectRepositoryFactory, DetectProviderFactory case 6 and
        // DetectStageProviderFactory cast their tracker provider to.
        7 -> DirtyGeofenceTrackerImpl(first.get() as DirtyGeofenceTrackerRepository, second.get() as TimeProvider)
        8 -> LocationProviderManagerImpl(first.get() as LocationManager, second.get() as CallbackFlowFactory)
        else -> throw AssertionError(id)
    } as T
}

/** Cases 6, 7, 8 and 9 of `app.sensor.ServiceProviderFactory3`. */
@Suppress("UNCHECKED_CAST")
class DetectServiceProviderFactory3<T>(private val provider: Provider<*>, private val id: Int) : Factory<T> {
    /**
     * Each case wraps one provider's value in a single-argument constructor. The provider type
     * must match the id: BootstrapperImpl for 6, GeofenceStore for 7, LocationThresholds for 8,
     * TripRepository for 9.
     */
    override fun get(): T = when (id) {
        6 -> BootstrapperFacade(provider.get() as BootstrapperImpl)
        7 -> GeofenceBreakResolverFilterImpl(provider.get() as GeofenceStore)
        // LocationThresholds is the type DetectServiceProvider case 5 derives from the snapshot.
        8 -> SpeedMonitorFactoryImpl(provider.get() as LocationThresholds)
        // TripRepository is the type DetectModuleProvider case 6 builds over the trip DAO.
        9 -> TripManagerImpl(provider.get() as TripRepository)
        else -> throw AssertionError(id)
    } as T
}

/**
 * Cases 0, 5, 6, 7, 9 and 10 of `com.talvario.mobilesdk.appstate.internal.interactive.InteractiveComponentFactory`;
 * its two-provider form is case 5.
 */
@Suppress("UNCHECKED_CAST")
class DetectInteractiveComponentFactory<T>(private val id: Int, private val first: Provider<*>, private val second: Provider<*>) : Factory<T> {
    /**
     * This two-provider constructor fixes the id at 5, so callers that use it always get the
     * wakelock event delegate.
     */
    constructor(first: Provider<*>, second: Provider<*>) : this(5, first, second)

    /**
     * first and second change type with the id, as each branch's casts show. A mismatch throws
     * ClassCastException only when get() runs, not when the factory is constructed.
     */
    override fun get(): T = when (id) {
        0 -> ScreenStateSource(first.get() as CallbackFlowFactory, second.get() as PowerManager)
        // Case 5 joins an EventListener with the timed acquirer from DetectServiceFactory9 case
        // 22.
        5 -> WakelockEventDelegate(first.get() as EventListener, second.get() as TimedWakelockAcquirer)
        6 -> PermissionAwareActivityWrapper(first.get() as ActivityRecognitionSource, second.get() as PermissionWatcher)
        // The LocationManagerWrapper here is the type DetectLocationProviderFactory case 3 builds.
        7 -> LastLocationImpl(first.get() as TimeProvider, second.get() as LocationManagerWrapper)
        // StaleUatFilterImpl takes the clock first and the snapshot second.
        9 -> StaleUatFilterImpl(first.get() as TimeProvider, second.get() as ConfigurationSnapshot)
        // The status source built here feeds DetectServiceFactory case 7 and DetectServiceBinding
        // case 17, which both cast their provider to PermissionStatusSource. Its
        // RequiredPermissionManager input is built by DetectCheckFactory case 5.
        10 -> PermissionStatusSourceImpl(first.get() as RequiredPermissionManager, second.get() as PermissionChecker)
        else -> throw AssertionError(id)
    } as T
}

/** Case 5 of `app.checks.CheckFactory`: the required-permission list. */
@Suppress("UNCHECKED_CAST")
class DetectCheckFactory<T>(private val provider: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        // Id 5 is the only branch, and the BuildVersion provider is the manager's one input.
        5 -> RequiredPermissionManagerImpl(provider.get() as BuildVersion)
        else -> throw AssertionError(id)
    } as T
}

/** Case 17 of `app.di.ServiceBinding`: the permission observer. */
@Suppress("UNCHECKED_CAST")
class DetectServiceBinding<T>(private val id: Int, private val provider: Provider<*>) : Factory<T> {
    override fun get(): T = when (id) {
        // The observer is built over the same PermissionStatusSource type as DetectServiceFactory
        // case 7. Its type is the first input of PermissionCheckStageImpl in
        // DetectComponentFactory case 5.
        17 -> PermissionObserverImpl(provider.get() as PermissionStatusSource)
        else -> throw AssertionError(id)
    } as T
}

/** Case 4 of `app.di.RepositoryFactory`: the init-wait stage. */
@Suppress("UNCHECKED_CAST")
class DetectRepositoryFactory<T>(
    private val sink: Provider<*>,
    private val enabler: Provider<*>,
    private val clock: Provider<*>,
    private val tracker: Provider<*>,
    private val id: Int,
) : Factory<T> {
    override fun get(): T = when (id) {
        // Arguments follow constructor order: event sink, component enabler, clock, dirty-geofence
        // tracker. The enabler is cast to componentcontrol.ComponentEnabler, imported as
        // ComponentEnablerApi, which is a different import from the
        // app.components.ComponentEnabler built in DetectServiceFactory case 0.
        4 -> InitWaitStageImpl(
            sink.get() as DiagnosticEventSink,
            enabler.get() as ComponentEnablerApi,
            clock.get() as TimeProvider,
            tracker.get() as DirtyGeofenceTracker,
        )
        else -> throw AssertionError(id)
    } as T
}

/**
 * Cases 0, 5 and 6 of `app.diagnostics.ComponentFactory`: the configuration reporter, the permission check stage and
 * the old-geofence-break filter.
 */
@Suppress("UNCHECKED_CAST")
class DetectComponentFactory<T>(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val id: Int,
) : Factory<T> {
    /**
     * The three providers change type with the id. third is a TimeProvider in cases 0 and 5 but an
     * ExperimentListener in case 6, where the clock moves to first.
     */
    override fun get(): T = when (id) {
        0 -> ConfigDiagnosticsReporter(first.get() as EffectiveConfigSource, second.get() as DiagnosticEventSink, third.get() as TimeProvider)
        // PermissionObserver is written fully qualified because it is not imported. Its value
        // matches the type DetectServiceBinding case 17 builds.
        5 -> PermissionCheckStageImpl(
            first.get() as com.talvario.mobilesdk.zentetra.internal.permission.PermissionObserver,
            second.get() as DiagnosticEventSink,
            third.get() as TimeProvider,
        )
        // Case 6 reads the geofence store second, the type DetectProviderFactory and
        // DetectServiceProviderFactory3 case 7 also take.
        6 -> OldGeofenceBreakFilterImpl(first.get() as TimeProvider, second.get() as GeofenceStore, third.get() as ExperimentListener)
        else -> throw AssertionError(id)
    } as T
}

/** Case 9 of `app.sensor.ServiceFactory5`: the charging wakeup trigger over WorkManager. */
@Suppress("UNCHECKED_CAST")
class DetectServiceFactory5<T>(private val id: Int, private val dependency: Provider<*>) : Factory<T> {
    override fun get(): T = when (id) {
        // Case 9 is the only branch, and its single provider must hold a WorkManager.
        9 -> WorkBatteryWakeupTrigger(dependency.get() as WorkManager)
        else -> throw AssertionError(id)
    } as T
}

/** Case 3 of `app.sensor.BatteryDetectorProvider`: the battery observer. */
@Suppress("UNCHECKED_CAST")
class DetectBatteryDetectorProvider<T>(
    private val broadcastFlow: Provider<*>,
    private val buildVersion: Provider<*>,
    private val wakeupTrigger: Provider<*>,
    private val powerManager: Provider<*>,
    private val clock: Provider<*>,
    private val sink: Provider<*>,
    private val id: Int,
) : Factory<T> {
    override fun get(): T = when (id) {
        // The six providers map one to one, in order, onto BatteryObserverImpl's parameters; id 3
        // is the only value accepted.
        3 -> BatteryObserverImpl(
            broadcastFlow.get() as CallbackFlowFactory,
            buildVersion.get() as BuildVersion,
            wakeupTrigger.get() as BatteryWakeupTriggerScheduler,
            powerManager.get() as PowerManager,
            clock.get() as TimeProvider,
            sink.get() as DiagnosticEventSink,
        )
        else -> throw AssertionError(id)
    } as T
}

/** The four-provider case of `app.sensor.DetectorFactory`: the battery check stage. */
@Suppress("UNCHECKED_CAST")
class DetectBatteryCheckStageFactory<T>(
    private val observer: Provider<*>,
    private val appStateReporter: Provider<*>,
    private val configurationReporter: Provider<*>,
    private val configuration: Provider<*>,
) : Factory<T> {
    /**
     * This factory has no id and always builds the battery check stage. The configuration reporter
     * is cast to app.diagnostics.ReportTask, written fully qualified because it is not imported.
     * The observer is the type DetectBatteryDetectorProvider case 3 builds.
     */
    override fun get(): T = BatteryCheckStageImpl(
        observer.get() as BatteryObserver,
        appStateReporter.get() as AppStateDiagnosticsReporter,
        configurationReporter.get() as app.diagnostics.ReportTask,
        configuration.get() as EffectiveConfigSource,
    ) as T
}

/** Case 7 of `provider.SwitchingProvider`: the environment reporter. */
@Suppress("UNCHECKED_CAST")
class DetectSwitchingProvider<T>(
    private val sink: Provider<*>,
    private val clock: Provider<*>,
    private val exitDetailSource: Provider<*>,
    private val packageInfo: Provider<*>,
    private val id: Int,
) : Factory<T> {
    override fun get(): T = when (id) {
        // Arguments pass in the order the providers were given. The ExitDetailSource is the type
        // DetectServiceFactory case 8 returns unchanged.
        7 -> AppInfoReporter(
            sink.get() as DiagnosticEventSink,
            clock.get() as TimeProvider,
            exitDetailSource.get() as ExitDetailSource,
            packageInfo.get() as PackageInfo,
        )
        else -> throw AssertionError(id)
    } as T
}

/** Case 1 of `app.sensor.DetectorFactory`: the battery-restriction reading. */
@Suppress("UNCHECKED_CAST")
class DetectDeviceHealthFactory<T>(
    private val buildVersion: Provider<*>,
    private val powerManager: Provider<*>,
    private val activityManager: Provider<*>,
    private val context: Provider<*>,
    private val id: Int,
) : Factory<T> {
    override fun get(): T = when (id) {
        // BatteryRestrictionWrapperImpl takes build version, power manager, activity manager and
        // context in that order. The activity manager is the type DetectSystemServiceProvider case
        // 7 yields.
        1 -> BatteryRestrictionWrapperImpl(
            buildVersion.get() as BuildVersion,
            powerManager.get() as PowerManager,
            activityManager.get() as ActivityManager,
            context.get() as Context,
        )
        else -> throw AssertionError(id)
    } as T
}

/** Cases 2, 5 and 6 of `app.sensor.ModuleProvider`. */
@Suppress("UNCHECKED_CAST")
class DetectModuleProvider<T>(private val provider: Provider<*>, private val id: Int) : Factory<T> {
    /**
     * The one provider's type follows the id: UsageStatsManager for 2, the geofence DAO for 5, the
     * trip DAO for 6.
     */
    override fun get(): T = when (id) {
        2 -> UsageStandbyBucketProvider(provider.get() as UsageStatsManager)
        // GeofenceDao is what DetectDaoProvider case 0 reads from the database.
        5 -> GeofenceRepositoryImpl(provider.get() as GeofenceDao)
        6 -> TripRepositoryImpl(provider.get() as TripDao)
        else -> throw AssertionError(id)
    } as T
}

/** Case 4 of `sensor.ServiceSupplier`'s merged form: the standby bucket. */
@Suppress("UNCHECKED_CAST")
class DetectStandbyBucketSupplier<T>(private val buildVersion: Provider<*>, private val usage: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        // The usage input is cast to OutcomeProvider, not UsageStandbyBucketProvider, so the graph
        // must bind a provider whose value is an OutcomeProvider.
        4 -> StandbyBucketWrapperImpl(buildVersion.get() as BuildVersion, usage.get() as OutcomeProvider)
        else -> throw AssertionError(id)
    } as T
}

/** Case 16 of `app.sensor.ComponentFactory3`: the foreground reading over the process lifecycle. */
@Suppress("UNCHECKED_CAST")
class DetectComponentFactory3<T>(private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        // The lifecycle comes from ProcessLifecycleProvider's shared instance rather than from an
        // injected provider, so this factory takes only the id. That instance's value is cast to
        // Lifecycle.
        16 -> ForegroundStateWrapperImpl(ProcessLifecycleProvider.InstanceHolder.INSTANCE.get() as Lifecycle)
        else -> throw AssertionError(id)
    } as T
}

/** Kind 2 of `app.sensor.ServiceProviderFactory`: the app-state provider. */
@Suppress("UNCHECKED_CAST")
class DetectAppStateProviderFactory<T>(
    private val clock: Provider<*>,
    private val batteryRestriction: Provider<*>,
    private val standbyBucket: Provider<*>,
    private val interactive: Provider<*>,
    private val doze: Provider<*>,
    private val foreground: Provider<*>,
) : Factory<T> {
    /**
     * This factory has no id. AppImportanceInfo is constructed here on each call instead of coming
     * from a provider. The other six arguments are cast in constructor order, with the foreground
     * input typed as ActivityConfig.
     */
    override fun get(): T = AppStateProviderImpl(
        clock.get() as TimeProvider,
        batteryRestriction.get() as BatteryRestrictionWrapper,
        standbyBucket.get() as StandbyBucketWrapper,
        AppImportanceInfo(),
        interactive.get() as ScreenStateSource,
        doze.get() as DozeModeWrapper,
        foreground.get() as ActivityConfig,
    ) as T
}

// The detecting stage's graph (ZenteTraComponent): the cases its constructions use.

/** Case 0 (geofence DAO) of `app.zentetra.di.ComponentProvider` (the trip DAO is `app.zentetra.di.DaoProvider`). */
@Suppress("UNCHECKED_CAST")
class DetectDaoProvider<T>(private val db: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        // The geofence DAO is read from the ZenteTraDb the provider holds, the type
        // DetectServiceProvider case 0 builds.
        0 -> (db.get() as ZenteTraDb).geofenceDao()
        else -> throw AssertionError(id)
    } as T
}

/** Cases 3 (geofence planter) and 4 (GPS requester) of `app.sensor.DetectorFactory`. */
@Suppress("UNCHECKED_CAST")
class DetectDetectorFactory<T>(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val fourth: Provider<*>,
    private val id: Int,
) : Factory<T> {
    /**
     * The four providers are used in a different order in each case, so each id needs its own
     * wiring.
     */
    override fun get(): T = when (id) {
        // Case 3 passes second, third, first, fourth. The caller therefore supplies the context
        // first, build version second, permission checker third and geofencing client fourth,
        // while the constructor wants build version first. Changing this argument order without
        // rewiring the providers makes the first cast throw ClassCastException.
        3 -> GeofencePlanterImpl(
            second.get() as BuildVersion,
            third.get() as PermissionChecker,
            first.get() as Context,
            fourth.get() as GeofencingClient,
        )
        // Case 4 passes the providers in their given order: clock, event listener, LocationManager
        // wrapper, snapshot.
        4 -> GpsRequesterImpl(
            first.get() as TimeProvider,
            second.get() as EventListener,
            third.get() as LocationManagerWrapper,
            fourth.get() as ConfigurationSnapshot,
        )
        else -> throw AssertionError(id)
    } as T
}

/** Cases 4 (step sensors; its three-provider form), 5 (UI mode publisher) and 6 (geofence store) of `app.di.ProviderFactory`. */
@Suppress("UNCHECKED_CAST")
class DetectProviderFactory<T>(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val id: Int,
) : Factory<T> {
    /**
     * The three-provider constructor fixes id 4, the step-sensor wrapper.
     */
    constructor(first: Provider<*>, second: Provider<*>, third: Provider<*>) : this(first, second, third, 4)

    override fun get(): T = when (id) {
        // Case 4 reads a SensorManager, the handler provider from the detector's util package, and
        // the snapshot.
        4 -> SensorManagerWrapperImpl(first.get() as SensorManager, second.get() as HandlerProvider, third.get() as ConfigurationSnapshot)
        5 -> UiModeEventPublisher(first.get() as TimeProvider, second.get() as EventListener, third.get() as UiModeWrapper)
        // Case 6 joins, by type, the planter from DetectDetectorFactory case 3, the geofence
        // repository from DetectModuleProvider case 5 and the dirty tracker from
        // DetectServiceSupplier case 7.
        6 -> GeofenceManagerImpl(first.get() as GeofencePlanter, second.get() as GeofenceRepository, third.get() as DirtyGeofenceTracker)
        else -> throw AssertionError(id)
    } as T
}

/** Cases 0 (health check), 6 (fused client source) and 7 (parked-location extractor) of `app.di2.HealthCheckFactory`. */
@Suppress("UNCHECKED_CAST")
class DetectHealthCheckFactory<T>(private val provider: Provider<*>, private val id: Int) : Factory<T> {
    /**
     * The one provider is a ConfigurationSnapshot for 0 and 7 and a Context for 6.
     */
    override fun get(): T = when (id) {
        0 -> HealthCheckImpl(provider.get() as ConfigurationSnapshot)
        6 -> FusedLocationClientProvider(provider.get() as Context)
        7 -> DefaultParkedLocationExtractor(provider.get() as ConfigurationSnapshot)
        else -> throw AssertionError(id)
    } as T
}

/** Cases 2 (activity updates), 3 (car-connection reporter) and 4 (UAT source) of `app.sensor.ServiceSupplier`. */
@Suppress("UNCHECKED_CAST")
class DetectServiceSupplier5<T>(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val fourth: Provider<*>,
    private val fifth: Provider<*>,
    private val id: Int,
) : Factory<T> {
    override fun get(): T = when (id) {
        // Case 2 reads context, handler provider, recognition client, clock and build version, in
        // that order.
        2 -> GoogleActivityWrapper(
            first.get() as Context,
            second.get() as HandlerProvider,
            third.get() as ActivityRecognitionClient,
            fourth.get() as TimeProvider,
            fifth.get() as BuildVersion,
        )
        // Case 3 reads the car-connection wrapper (the type DetectServiceFactory7 case 6 builds),
        // then clock, event listener, sink and elapsed-time formatter.
        3 -> CarConnectionEventReporter(
            first.get() as CarConnectionWrapper,
            second.get() as TimeProvider,
            third.get() as EventListener,
            fourth.get() as DiagnosticEventSink,
            fifth.get() as ElapsedTimeFormatter,
        )
        // Case 4 takes first as the Context, as case 2 does, but second as the recognition client,
        // where case 2 takes a handler provider, so the two ids need different wiring.
        4 -> UatSourceImpl(
            first.get() as Context,
            second.get() as ActivityRecognitionClient,
            third.get() as BuildVersion,
            fourth.get() as PermissionChecker,
            fifth.get() as ConfigurationSnapshot,
        )
        else -> throw AssertionError(id)
    } as T
}

/** Case 16 of `app.di.ProviderIndexFactory`: activity updates retried with backoff. */
@Suppress("UNCHECKED_CAST")
class DetectProviderIndexFactory<T>(private val id: Int, private val provider: Provider<*>) : Factory<T> {
    override fun get(): T = when (id) {
        // The retry settings are a default RetryConfiguration built on each call, not a graph
        // value. The provider must hold the ActivityRecognitionSource that gets wrapped.
        16 -> RetryingActivityWrapper(provider.get() as ActivityRecognitionSource, RetryConfiguration())
        else -> throw AssertionError(id)
    } as T
}

/** Cases 2 (UA requester) and 3 (state machine runner) of `app.sensor.SourceFactory`. */
@Suppress("UNCHECKED_CAST")
class DetectSourceFactory<T>(
    private val id: Int,
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val fourth: Provider<*>,
    private val fifth: Provider<*>,
) : Factory<T> {
    /**
     * The id comes first in this constructor, unlike most factories here. Both cases use all five
     * providers, with different types.
     */
    override fun get(): T = when (id) {
        // Case 2 reads clock, event listener, recognition source, permission checker and snapshot.
        2 -> UaRequesterImpl(
            first.get() as TimeProvider,
            second.get() as EventListener,
            third.get() as ActivityRecognitionSource,
            fourth.get() as PermissionChecker,
            fifth.get() as ConfigurationSnapshot,
        )
        // Case 3 takes clock, state handler provider, BadNewsDelivery, experiment listener and
        // ConfigRefresher, in that order.
        3 -> StateRunnerImpl(
            first.get() as TimeProvider,
            second.get() as StateHandlerProvider,
            third.get() as BadNewsDelivery,
            fourth.get() as ExperimentListener,
            fifth.get() as ConfigRefresher,
        )
        else -> throw AssertionError(id)
    } as T
}

/** Cases 3 (LocationManager wrapper) and 4 (manual geofence breaks) of `app.sensor.LocationProviderFactory`. */
@Suppress("UNCHECKED_CAST")
class DetectLocationProviderFactory<T>(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val fourth: Provider<*>,
    private val fifth: Provider<*>,
    private val sixth: Provider<*>,
    private val id: Int,
) : Factory<T> {
    /**
     * Six providers whose types depend on the id; each position holds a different type in case 3
     * than in case 4.
     */
    override fun get(): T = when (id) {
        // Case 3 wraps the LocationManager with the provider source, handler, permission watcher,
        // clock and build version.
        3 -> LocationManagerWrapperImpl(
            first.get() as LocationProviderSource,
            second.get() as LocationManager,
            third.get() as HandlerProvider,
            fourth.get() as PermissionWatcher,
            fifth.get() as TimeProvider,
            sixth.get() as BuildVersion,
        )
        // Case 4 takes LocationThresholds fifth, the value DetectServiceProvider case 5 derives
        // from the snapshot.
        4 -> ManualGeofenceBreaksImpl(
            first.get() as GeofenceStore,
            second.get() as EventSource2,
            third.get() as EventListener,
            fourth.get() as ExperimentListener,
            fifth.get() as LocationThresholds,
            sixth.get() as ConfigurationSnapshot,
        )
        else -> throw AssertionError(id)
    } as T
}

/** Case 2 of `app.power.PowerStateFactory`: the wakelock requester. */
@Suppress("UNCHECKED_CAST")
class DetectPowerStateFactory<T>(private val powerManager: Provider<*>, private val config: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        // The wakelock requester takes the PowerManager first and the snapshot second; id 2 is the
        // only branch.
        2 -> WakelockRequesterImpl(powerManager.get() as PowerManager, config.get() as ConfigurationSnapshot)
        else -> throw AssertionError(id)
    } as T
}

/**
 * Cases 3 (drive-end activity monitor factory), 4 (location monitor factory) and 5 (stationary monitor factory) of
 * `app.monitorfactories.MonitorFactoryProvider` / `app.monitoring.StationaryFactory`, over the location thresholds.
 * Case 3 is a stand-in: the scoring monitor `DriveEndActivityMonitorImpl` waits for its `DriveEndActivityMonitorV1`,
 * which is not in the tree, so the factory gives the monitor's own disabled form (belief None).
 */
@Suppress("UNCHECKED_CAST")
class DetectMonitorFactoryProvider<T>(private val thresholds: Provider<*>, private val id: Int) : Factory<T> {
    /**
     * Cases 4 and 5 read the thresholds provider, while case 3 reads no provider at all.
     */
    override fun get(): T = when (id) {
        // Case 3 returns a new anonymous factory. Its create ignores scope, events and config and
        // returns a new DisabledDriveEndActivityMonitor on every call.
        3 -> object : DriveEndActivityMonitor.Factory {
            override fun create(scope: CoroutineScope, events: SharedFlow<InternalEvent>, config: DriveEndActivityMonitor.Config) =
                DisabledDriveEndActivityMonitor()
        }
        // Cases 4 and 5 each build a new factory over the same thresholds value type.
        4 -> LocationMonitorFactoryImpl(thresholds.get() as LocationThresholds)
        5 -> StationaryMonitorFactoryImpl(thresholds.get() as LocationThresholds)
        else -> throw AssertionError(id)
    } as T
}

/** Case 6 of `app.sensor.ServiceFactory7`: the car-connection wrapper. */
@Suppress("UNCHECKED_CAST")
class DetectServiceFactory7<T>(private val first: Provider<*>, private val second: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        // Pairs a CarConnectionFactory, the type DetectServiceProvider case 6 builds, with a
        // coroutine scope.
        6 -> CarConnectionWrapperImpl(first.get() as CarConnectionFactory, second.get() as CoroutineScope)
        else -> throw AssertionError(id)
    } as T
}

/** `app.sensor.TripDetectorFactory`: the trip updater. */
@Suppress("UNCHECKED_CAST")
class DetectTripDetectorFactory<T>(
    private val eventQueue: Provider<*>,
    private val carConnection: Provider<*>,
    private val speed: Provider<*>,
    private val location: Provider<*>,
    private val runner: Provider<*>,
    private val tripStore: Provider<*>,
    private val config: Provider<*>,
) : Factory<T> {
    /**
     * This factory has no id. Its seven providers map in order onto TripUpdaterImpl's parameters,
     * with the runner typed as StateMachineRunner.
     */
    override fun get(): T = TripUpdaterImpl(
        eventQueue.get() as EventListener,
        carConnection.get() as AggregateCarConnectionMonitor,
        speed.get() as SpeedMonitor,
        location.get() as LocationMonitor,
        runner.get() as StateMachineRunner,
        tripStore.get() as TripStore,
        config.get() as ConfigurationSnapshot,
    ) as T
}

/** `app.monitoring.LocationStatusFactory`: the detector's FGS controller. */
@Suppress("UNCHECKED_CAST")
class DetectLocationStatusFactory<T>(private val gps: Provider<*>, private val fgsManager: Provider<*>) : Factory<T> {
    /**
     * This factory has no id. It pairs a GpsRequester, the type DetectDetectorFactory case 4
     * builds, with a manager cast to fgsmanager.CmtFgsManager.
     */
    override fun get(): T = ZenteTraFgsControllerImpl(gps.get() as GpsRequester, fgsManager.get() as CmtFgsManager) as T
}

/** Case 0 of `app.zentetra.wiring.GlobalMonitorsProvider`: the monitors as one value. */
@Suppress("UNCHECKED_CAST")
class DetectGlobalMonitorsProvider<T>(
    private val speed: Provider<*>,
    private val coarseSpeed: Provider<*>,
    private val startActivity: Provider<*>,
    private val carConnection: Provider<*>,
    private val onFoot: Provider<*>,
    private val stepCount: Provider<*>,
    private val stepDetect: Provider<*>,
    private val location: Provider<*>,
    private val activity: Provider<*>,
    private val id: Int,
) : Factory<T> {
    override fun get(): T = when (id) {
        // Case 0 is the only branch; it gathers the nine monitors into one ZenteTraMonitors value,
        // in constructor order.
        0 -> ZenteTraMonitors(
            speed.get() as SpeedMonitor,
            coarseSpeed.get() as CoarseSpeedMonitor,
            startActivity.get() as DriveStartActivityMonitor,
            carConnection.get() as AggregateCarConnectionMonitor,
            onFoot.get() as OnFootMonitor,
            stepCount.get() as StepCountMonitor,
            stepDetect.get() as StepDetectMonitor,
            location.get() as LocationMonitor,
            activity.get() as ActivityMonitor,
        )
        else -> throw AssertionError(id)
    } as T
}

/** `app.monitorfactories.GeofenceTaskFactory`: the geofence debugger. */
@Suppress("UNCHECKED_CAST")
class DetectGeofenceTaskFactory<T>(private val repository: Provider<*>, private val debugInfo: Provider<*>) : Factory<T> {
    /**
     * This factory has no id; the debugger takes the geofence repository and then the experiment
     * listener.
     */
    override fun get(): T = GeofenceDebuggerImpl(repository.get() as GeofenceRepository, debugInfo.get() as ExperimentListener) as T
}

/** Case 5 of `app.di.DiagnosticsFactory`: the detecting stage's diagnostics reporter. */
@Suppress("UNCHECKED_CAST")
class DetectDiagnosticsFactory<T>(
    private val eventSource: Provider<*>,
    private val runner: Provider<*>,
    private val sink: Provider<*>,
    private val ageFormatter: Provider<*>,
    private val id: Int,
) : Factory<T> {
    override fun get(): T = when (id) {
        // The reporter takes the event source, runner, sink and elapsed-time formatter, in that
        // order; id 5 is the only branch.
        5 -> DetectingDiagnosticsReporterImpl(
            eventSource.get() as EventSource2,
            runner.get() as StateMachineRunner,
            sink.get() as DiagnosticEventSink,
            ageFormatter.get() as ElapsedTimeFormatter,
        )
        else -> throw AssertionError(id)
    } as T
}

/** Case 6 of `app.stage.StageProviderFactory`: the geofence error handler. */
@Suppress("UNCHECKED_CAST")
class DetectStageProviderFactory<T>(private val eventSource: Provider<*>, private val tracker: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        // The handler joins the event source with the dirty-geofence tracker from
        // DetectServiceSupplier case 7.
        6 -> GeofenceErrorHandlerImpl(eventSource.get() as EventSource2, tracker.get() as DirtyGeofenceTracker)
        else -> throw AssertionError(id)
    } as T
}

/** Case 5 of `app.sensor.RestartFactory`: the restart manager. */
@Suppress("UNCHECKED_CAST")
class DetectRestartFactory<T>(
    private val id: Int,
    private val snapshot: Provider<*>,
    private val settings: Provider<*>,
    private val runner: Provider<*>,
    private val healthCheck: Provider<*>,
    private val debugInfo: Provider<*>,
) : Factory<T> {
    /**
     * The constructor lists the snapshot before the settings, but RestartManagerImpl takes the
     * settings first. The branch swaps them back, so a caller that passes providers in constructor
     * order still gets the right types.
     */
    override fun get(): T = when (id) {
        5 -> RestartManagerImpl(
            settings.get() as EffectiveConfigSource,
            snapshot.get() as ConfigurationSnapshot,
            runner.get() as StateMachineRunner,
            healthCheck.get() as HealthCheck,
            debugInfo.get() as ExperimentListener,
        )
        else -> throw AssertionError(id)
    } as T
}
