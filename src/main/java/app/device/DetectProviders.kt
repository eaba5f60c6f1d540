package app.device

import android.app.ActivityManager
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
import com.talvario.mobilesdk.appstate.internal.doze.DozeModeWrapperImpl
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
// providers whose other branches build other parts (issue 3). Until those compile, these classes
// hold the branches this graph uses, under the same ids, as fgs/internal/FgsProviders.kt does for
// the foreground service; each comment names the merged class whose cases it repeats.

/** Cases 1, 7, 8, 9 and 10 of `app.providers.SystemServiceProvider`. */
@Suppress("UNCHECKED_CAST")
class DetectSystemServiceProvider<T>(private val source: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T {
        val context = source.get() as Context
        return when (id) {
            1 -> ContextPermissionChecker(context)
            7 -> Preconditions.checkNotNullFromProvides(context.getSystemService(ActivityManager::class.java))
            8 -> Preconditions.checkNotNullFromProvides(context.contentResolver)
            9 -> Preconditions.checkNotNullFromProvides(context.packageManager)
            10 -> Preconditions.checkNotNullFromProvides(context.getSystemService(UiModeManager::class.java))
            else -> throw AssertionError(id)
        } as T
    }
}

/** Cases 8, 12, 13, 14 and 15 of `app.zentetra.di.ServiceProvider` (over the context), 1 (over the configuration). */
@Suppress("UNCHECKED_CAST")
class DetectServiceProvider<T>(private val source: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        1 -> (source.get() as CmtZenteTraConfiguration).sdkConfiguration
        8 -> BroadcastFlowImpl(source.get() as Context)
        12 -> ActivityRecognition.getClient(source.get() as Context)
        13 -> LocationServices.getGeofencingClient(source.get() as Context)
        14 -> Preconditions.checkNotNullFromProvides((source.get() as Context).getSystemService(PowerManager::class.java))
        15 -> Preconditions.checkNotNullFromProvides((source.get() as Context).getSystemService(UsageStatsManager::class.java))
        else -> throw AssertionError(id)
    } as T
}

/** Cases 18, 21 and 22 of `app.sensor.ServiceFactory9`. */
@Suppress("UNCHECKED_CAST")
class DetectServiceFactory9<T>(private val provider: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        18 -> TimeProviderImpl(provider.get() as ContentResolver)
        21 -> DirtyGeofenceTrackerRepositoryImpl(provider.get() as DataStore<Preferences>)
        22 -> TimedWakelockAcquirerImpl(provider.get() as PowerManager)
        else -> throw AssertionError(id)
    } as T
}

/** Cases 0, 5, 7 and 8 of `app.components.ServiceFactory`. */
@Suppress("UNCHECKED_CAST")
class DetectServiceFactory<T>(private val id: Int, private val first: Provider<*>, private val second: Provider<*>) : Factory<T> {
    constructor(first: Provider<*>, second: Provider<*>, id: Int) : this(id, first, second)

    override fun get(): T = when (id) {
        0 -> ComponentEnabler(first.get() as Context, second.get() as PackageManager)
        5 -> AppStateDiagnosticsReporterImpl(first.get() as DiagnosticEventSink, second.get() as AppStateProvider)
        8 -> first.get() as ExitDetailSource
        7 -> PermissionWatcherImpl(first.get() as PermissionStatusSource, second.get() as PermissionChecker)
        else -> throw AssertionError(id)
    } as T
}

/** Case 7 of `sensor.ServiceSupplier`'s merged form: the dirty-geofence tracker; 8 the location-provider observer. */
@Suppress("UNCHECKED_CAST")
class DetectServiceSupplier<T>(private val first: Provider<*>, private val second: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        7 -> DirtyGeofenceTrackerImpl(first.get() as DirtyGeofenceTrackerRepository, second.get() as TimeProvider)
        8 -> LocationProviderManagerImpl(first.get() as LocationManager, second.get() as CallbackFlowFactory)
        else -> throw AssertionError(id)
    } as T
}

/** Case 6 of `app.sensor.ServiceProviderFactory3`. */
@Suppress("UNCHECKED_CAST")
class DetectServiceProviderFactory3<T>(private val provider: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        6 -> BootstrapperFacade(provider.get() as BootstrapperImpl)
        else -> throw AssertionError(id)
    } as T
}

/** Cases 0, 5 and 10 of `com.talvario.mobilesdk.appstate.internal.interactive.InteractiveComponentFactory`. */
@Suppress("UNCHECKED_CAST")
class DetectInteractiveComponentFactory<T>(private val id: Int, private val first: Provider<*>, private val second: Provider<*>) : Factory<T> {
    override fun get(): T = when (id) {
        0 -> ScreenStateSource(first.get() as CallbackFlowFactory, second.get() as PowerManager)
        5 -> WakelockEventDelegate(first.get() as BootstrapperEventAdapter, second.get() as TimedWakelockAcquirer)
        10 -> PermissionStatusSourceImpl(first.get() as RequiredPermissionManager, second.get() as PermissionChecker)
        else -> throw AssertionError(id)
    } as T
}

/** Case 5 of `app.checks.CheckFactory`: the required-permission list. */
@Suppress("UNCHECKED_CAST")
class DetectCheckFactory<T>(private val provider: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        5 -> RequiredPermissionManagerImpl(provider.get() as BuildVersion)
        else -> throw AssertionError(id)
    } as T
}

/** Case 17 of `app.di.ServiceBinding`: the permission observer. */
@Suppress("UNCHECKED_CAST")
class DetectServiceBinding<T>(private val id: Int, private val provider: Provider<*>) : Factory<T> {
    override fun get(): T = when (id) {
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
        4 -> InitWaitStageImpl(
            sink.get() as DiagnosticEventSink,
            enabler.get() as ComponentEnablerApi,
            clock.get() as TimeProvider,
            tracker.get() as DirtyGeofenceTracker,
        )
        else -> throw AssertionError(id)
    } as T
}

/** Cases 0 and 5 of `app.diagnostics.ComponentFactory`: the configuration reporter and the permission check stage. */
@Suppress("UNCHECKED_CAST")
class DetectComponentFactory<T>(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val id: Int,
) : Factory<T> {
    override fun get(): T = when (id) {
        0 -> ConfigDiagnosticsReporter(first.get() as EffectiveConfigSource, second.get() as DiagnosticEventSink, third.get() as TimeProvider)
        5 -> PermissionCheckStageImpl(
            first.get() as com.talvario.mobilesdk.zentetra.internal.permission.PermissionObserver,
            second.get() as DiagnosticEventSink,
            third.get() as TimeProvider,
        )
        else -> throw AssertionError(id)
    } as T
}

/** Case 9 of `app.sensor.ServiceFactory5`: the charging wakeup trigger over WorkManager. */
@Suppress("UNCHECKED_CAST")
class DetectServiceFactory5<T>(private val id: Int, private val dependency: Provider<*>) : Factory<T> {
    override fun get(): T = when (id) {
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
        1 -> BatteryRestrictionWrapperImpl(
            buildVersion.get() as BuildVersion,
            powerManager.get() as PowerManager,
            activityManager.get() as ActivityManager,
            context.get() as Context,
        )
        else -> throw AssertionError(id)
    } as T
}

/** Case 2 of `app.sensor.ModuleProvider`. */
@Suppress("UNCHECKED_CAST")
class DetectModuleProvider<T>(private val provider: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        2 -> UsageStandbyBucketProvider(provider.get() as UsageStatsManager)
        else -> throw AssertionError(id)
    } as T
}

/** Case 4 of `sensor.ServiceSupplier`'s merged form: the standby bucket. */
@Suppress("UNCHECKED_CAST")
class DetectStandbyBucketSupplier<T>(private val buildVersion: Provider<*>, private val usage: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        4 -> StandbyBucketWrapperImpl(buildVersion.get() as BuildVersion, usage.get() as OutcomeProvider)
        else -> throw AssertionError(id)
    } as T
}

/** Variant 0 of `com.talvario.mobilesdk.appstate.internal.doze.AppStateFactory`: the doze reading. */
@Suppress("UNCHECKED_CAST")
class DetectAppStateFactory<T>(private val broadcastFlow: Provider<*>, private val powerManager: Provider<*>) : Factory<T> {
    override fun get(): T = DozeModeWrapperImpl(broadcastFlow.get() as CallbackFlowFactory, powerManager.get() as PowerManager) as T
}

/** Case 16 of `app.sensor.ComponentFactory3`: the foreground reading over the process lifecycle. */
@Suppress("UNCHECKED_CAST")
class DetectComponentFactory3<T>(private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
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
