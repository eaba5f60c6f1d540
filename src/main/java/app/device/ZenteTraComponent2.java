/*
 * Builds the root dependency graph from one Android Context, and stage components such as
 * InitWaitStageComponent and PermissionCheckStageComponent read it through its public fields. The
 * constructor assigns every provider in a single pass, each after the providers it takes. The
 * context is wrapped in contextModule and system services are derived from it, settings and clock
 * come from the content resolver, and the bootstrapper is assembled after its state, stage, wakeup
 * and geofence inputs. Providers wrapped in DoubleCheck build their value once on first get and
 * reuse it; the rest are plain factory objects. Stage components must be created only after this
 * constructor returns.
 */
package app.device;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.app.usage.UsageStatsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.PowerManager;

import listener.ExperimentListener;
import app.activity.ActivityStateSourceFactory;
import platform.BuildVersion;
import app.lifecycle.LifecycleFactory;
import app.managers.ManagerProvider;
import app.platform.BuildVersionFactory;
import timeprovider.TimeProviderImpl;
import delivery.BadNewsDelivery;
import app.state.AppStateSourceFactory;
import diagnostics.DiagnosticEventBus;
import app.time.format.TimeFactory;
import app.time.format.ElapsedTimeFormatter;
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.BootstrapperFacade;

import com.talvario.mobilesdk.appstate.internal.doze.AppStateFactory;
import com.talvario.mobilesdk.appstate.internal.interactive.ScreenStateSource;
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.BootstrapperImpl;
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.BootstrapperProvider;
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.StageProvider;
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.BootstrapperReporter;
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.StateAggregatorProvider;
import com.talvario.mobilesdk.zentetra.internal.event.EventListener;
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DataStoreProvider;
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker;
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.repository.DirtyGeofenceTrackerRepository;
import com.talvario.mobilesdk.zentetra.internal.wakelock.TimedWakelockAcquirer;
import com.talvario.mobilesdk.zentetra.internal.wakeup.InstantTriggersProvider;

public final class ZenteTraComponent2 {

    public final Context context;
    public final CoreHolderProvider deviceProvider;
    /**
     * Typed as Provider<DiagnosticEventBus>, it is the cached TimeFactory built with argument 1
     * over settingsProvider; the stage components take it alongside settingsProvider.
     */
    public final Provider<DiagnosticEventBus> clockProvider;
    /**
     * Cached TimeFactory over settingsProvider built with argument 0; it is a separate instance
     * from clockProvider and feeds wakeupManager.
     */
    public final Provider<ElapsedTimeFormatter> wakeupProvider;
    public final InstantTriggersProvider wakeupManager;
    public final Provider<BuildVersion> workerProvider;
    public final Provider<ActivityManager> activityManagerProvider;
    /**
     * Combines an activity-manager-backed SystemServiceFactory with workerProvider; it is also an
     * input to stageFactory.
     */
    public final DetectServiceFactory permissionTracker;
    public final Provider<PackageManager> packageManagerProvider;
    public final DetectSwitchingProvider stageFactory;
    public final Provider<BootstrapperReporter> bootstrapperStateProvider;
    public final Provider<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> dataStoreProvider;
    public final Provider<DirtyGeofenceTrackerRepository> geofenceRepositoryProvider;
    public final Provider<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider;
    public final Provider<BootstrapperImpl> bootstrapperProvider;
    public final Provider<BootstrapperFacade> bootstrapperStarterProvider;
    public final Provider<PowerManager> powerManagerProvider;
    public final LifecycleFactory bootstrapperLifecycle;
    public final Provider<TimedWakelockAcquirer> wakeLockProvider;
    public final Provider<EventListener> driveEventProvider;
    /**
     * The same object as the local modalViewTracker, built over contextModule and
     * packageManagerProvider; InitWaitStageComponent reads it.
     */
    public final DetectServiceFactory permissionStateTracker;
    /**
     * Uncached and shared: interactiveProvider, AppStateFactory and LocationCheckStageComponent
     * all take this one instance.
     */
    public final DetectServiceProvider locationCheckProvider;
    public final Provider<BadNewsDelivery> appStateProvider;
    public final Provider<ExperimentListener> activityStateProvider;
    public final ManagerProvider appStateTracker;
    public final DetectDeviceHealthFactory dozeTracker;
    public final Provider<UsageStatsManager> usageStatsProvider;
    public final DetectStandbyBucketSupplier usageStatsTracker;
    public final Provider<ScreenStateSource> interactiveProvider;
    public final DetectAppStateProviderFactory appStateRegistry;
    public final InstanceFactory contextModule;
    public final DetectServiceFactory9 settingsProvider;
    public final Provider<ContentResolver> contentResolverProvider;
    public final StageProvider bootstrapperFactory;
    public final Provider<LocationManager> locationManagerProvider;
    /**
     * Plain DetectSystemServiceProvider over contextModule with argument 1;
     * PermissionCheckStageComponent passes it to two of its bindings.
     */
    public final DetectSystemServiceProvider dialogTracker;
    public final Provider<com.google.android.gms.location.ActivityRecognitionClient> locationClientProvider;
    public final Provider<com.google.android.gms.location.GeofencingClient> fusedLocationProvider;

    /**
     * Builds a new TimeProviderImpl on every call, over whatever contentResolverProvider supplies at
     * that moment. It reads a field set in the constructor, so it must not run before construction
     * ends.
     */
    public final TimeProviderImpl provideTransportInfo() {
        return new TimeProviderImpl(contentResolverProvider.get());
    }
    public final Provider<SensorManager> sensorManagerProvider;
    public final Provider<UiModeManager> uiModeManagerProvider;

    public final ZenteTraComponent2 component = this;

    public ZenteTraComponent2(final Context context) {
        this.context = context;

        // basic dependencies
        this.deviceProvider = new CoreHolderProvider(this);
        this.appStateProvider = DoubleCheck.provider(AppStateSourceFactory.InstanceHolder.INSTANCE);
        this.activityStateProvider = DoubleCheck.provider(ActivityStateSourceFactory.InstanceHolder.INSTANCE);

        // InstanceFactory.create wraps the Context as a provider, and the system-service providers
        // below start from this one wrapper.
        contextModule = (InstanceFactory) InstanceFactory.create(context);
        // The content resolver comes first because settingsProvider wraps it, and clockProvider,
        // wakeupProvider and bootstrapperFactory all need settingsProvider.
        contentResolverProvider = DoubleCheck.provider(new DetectSystemServiceProvider(this.contextModule, 8));
        this.settingsProvider = new DetectServiceFactory9(contentResolverProvider, 18);
        this.clockProvider = DoubleCheck.provider(new TimeFactory(this.settingsProvider, 1));
        // Needs activityStateProvider, settingsProvider and clockProvider, hence placed after all
        // three.
        this.bootstrapperFactory = new StageProvider(this.activityStateProvider, this.settingsProvider, this.clockProvider);

        this.wakeupProvider = DoubleCheck.provider(new TimeFactory(this.settingsProvider, 0));
        // Left uncached; it takes the cached wakeupProvider and clockProvider built just above.
        this.wakeupManager = new InstantTriggersProvider(0, this.wakeupProvider, this.clockProvider);
        this.workerProvider = DoubleCheck.provider(BuildVersionFactory.InstanceHolder.INSTANCE);
        this.activityManagerProvider = DoubleCheck.provider(new DetectSystemServiceProvider(this.contextModule, 7));
        this.permissionTracker = new DetectServiceFactory(8, new SystemServiceFactory(this.contextModule, this.activityManagerProvider, 1), this.workerProvider);
        this.packageManagerProvider = DoubleCheck.provider(new DetectSystemServiceProvider(this.contextModule, 9));
        // Gathers clock, settings, permissionTracker and a package-manager-backed
        // SystemServiceFactory, so it must follow all of them.
        this.stageFactory = new DetectSwitchingProvider(this.clockProvider, this.settingsProvider, this.permissionTracker, new SystemServiceFactory(this.contextModule, this.packageManagerProvider, 0), 7);
        this.bootstrapperStateProvider = DoubleCheck.provider(StateAggregatorProvider.InstanceHolder.INSTANCE);
        // DataStore, repository and dirty-geofence tracker form a chain, each cached and each
        // built from the one before, so they share a single DataStore.
        this.dataStoreProvider = DoubleCheck.provider(new DataStoreProvider(this.contextModule));
        this.geofenceRepositoryProvider = DoubleCheck.provider(new DetectServiceFactory9(this.dataStoreProvider, 21));
        this.dirtyGeofenceTrackerProvider = DoubleCheck.provider(new DetectServiceSupplier(this.geofenceRepositoryProvider, this.settingsProvider, 7));
        // Takes seven inputs assembled above; DoubleCheck keeps one BootstrapperImpl per
        // component.
        this.bootstrapperProvider = DoubleCheck.provider(new BootstrapperProvider(this.deviceProvider, this.appStateProvider, this.bootstrapperFactory, this.wakeupManager, this.stageFactory, this.bootstrapperStateProvider, this.dirtyGeofenceTrackerProvider));
        // bootstrapperStarterProvider and bootstrapperLifecycle both draw on the cached
        // bootstrapperProvider, so they reach the same BootstrapperImpl.
        this.bootstrapperStarterProvider = DoubleCheck.provider(
                new DetectServiceProviderFactory3(this.bootstrapperProvider, 6)
        );
        this.bootstrapperLifecycle = new LifecycleFactory(this.bootstrapperProvider, 4);
        // The power manager feeds the wake-lock provider, which together with
        // bootstrapperLifecycle feeds driveEventProvider, so these three lines keep this order.
        this.powerManagerProvider = DoubleCheck.provider(new DetectServiceProvider(this.contextModule, 14));
        this.wakeLockProvider = DoubleCheck.provider(new DetectServiceFactory9(this.powerManagerProvider, 22));
        this.driveEventProvider = DoubleCheck.provider(new DetectInteractiveComponentFactory(5, bootstrapperLifecycle, wakeLockProvider));

        // Kept in a local and then stored as permissionStateTracker; it is the same object, not a
        // copy.
        final DetectServiceFactory modalViewTracker = new DetectServiceFactory(0, this.contextModule, this.packageManagerProvider);
        this.permissionStateTracker = modalViewTracker;
        this.locationCheckProvider = new DetectServiceProvider(this.contextModule, 8);
        this.appStateTracker = new ManagerProvider(this.contextModule, 11);
        // Held in a local under another name and stored as dozeTracker; it draws on worker, power
        // manager, activity manager and context.
        final DetectDeviceHealthFactory usageStatsTrackerProvider = new DetectDeviceHealthFactory(this.workerProvider, this.powerManagerProvider, this.activityManagerProvider, this.contextModule, 1);
        this.dozeTracker = usageStatsTrackerProvider;
        this.usageStatsProvider = DoubleCheck.provider(new DetectServiceProvider(this.contextModule, 15));
        // The cached UsageStatsManager provider feeds this module provider, which together with
        // workerProvider makes the standby-bucket supplier stored as usageStatsTracker.
        final DetectModuleProvider usageStatsTrackerModuleProvider = new DetectModuleProvider(this.usageStatsProvider, 2);
        final DetectStandbyBucketSupplier usageStatsTrackerProvider2 = new DetectStandbyBucketSupplier(this.workerProvider, usageStatsTrackerModuleProvider, 4);
        this.usageStatsTracker = usageStatsTrackerProvider2;
        this.interactiveProvider = DoubleCheck.provider(new DetectInteractiveComponentFactory(0, this.locationCheckProvider, this.powerManagerProvider));
        // Built only after dozeTracker, usageStatsTracker and interactiveProvider exist, since it
        // combines them with settings and two new factories.
        this.appStateRegistry =
                new DetectAppStateProviderFactory(
                        this.settingsProvider,
                        this.dozeTracker,
                        this.usageStatsTracker,
                        this.interactiveProvider,
                        new AppStateFactory(this.locationCheckProvider, this.powerManagerProvider),
                        new DetectComponentFactory3(16));

        // An alias for contextModule, the same instance; dialogTracker and locationManagerProvider
        // are built from it.
        final InstanceFactory contextModuleB = this.contextModule;
        this.dialogTracker = new DetectSystemServiceProvider(contextModuleB, 1);
        this.locationManagerProvider = DoubleCheck.provider(new ManagerProvider(contextModuleB, 9));
        // The Play services clients and the remaining system-service providers are cached and
        // built last; nothing in this constructor reads them.
        this.fusedLocationProvider = DoubleCheck.provider(new DetectServiceProvider(this.contextModule, 13));
        this.locationClientProvider = DoubleCheck.provider(new DetectServiceProvider(this.contextModule, 12));
        this.sensorManagerProvider = DoubleCheck.provider(new ManagerProvider(this.contextModule, 10));
        this.uiModeManagerProvider = DoubleCheck.provider(new DetectSystemServiceProvider(this.contextModule, 10));
    }
}
