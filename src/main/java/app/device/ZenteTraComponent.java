/*
 * Builds a per-run dependency graph in which nearly every binding is a DoubleCheck-wrapped
 * provider, so each object is made on first get and then reused for the life of this component.
 * Inputs flow from the root component, the two stage components, the coroutine scope and the
 * configuration snapshot. They reach a central event queue, then the monitors and requesters that
 * feed it. From there they go to seven state factories, a state handler and a state machine
 * runner, and on to trip, geofence and diagnostics tasks. Everything converges on
 * detectingStageProvider, the last binding. The constructor calls get on no provider, so anything
 * behind a DoubleCheck wrapper is built only when first requested.
 */
package app.device;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Factory;
import dagger.internal.Provider;
import app.zentetra.di.DaoProvider;
import com.talvario.mobilesdk.appstate.internal.doze.AppStateFactory;

import platform.BuildVersion;
import config2.EffectiveConfigSource;
import listener.ExperimentListener;
import diagnostics.DiagnosticEventBus;
import app.time.format.ElapsedTimeFormatter;
import delivery.BadNewsDelivery;
import di2.HealthCheck;
import app.diagnostics.ConfigurationSnapshot;
import app.zentetra.di.GeofenceDao;
import app.zentetra.di.TripDao;
import app.zentetra.wiring.ActivityMonitorProvider;
import app.zentetra.wiring.AggregateCarConnectionMonitorProvider;
import app.zentetra.wiring.CoarseLocationMonitorProvider;
import app.zentetra.wiring.DriveStartActivityProvider;
import app.zentetra.wiring.GlobalMonitors;
import app.zentetra.wiring.LocationMonitorProvider;
import app.zentetra.wiring.OnFootMonitorProvider;
import app.zentetra.wiring.SpeedMonitorProvider;
import app.zentetra.wiring.StepCountMonitorProvider;
import app.zentetra.wiring.StepDetectMonitorProvider;
import config.ConfigRefresher;
import fgs.CmtFgsManager;
import fgscontroller.FgsController;

import android.app.UiModeManager;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.PowerManager;

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.detecting.DetectingStage;
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.detecting.DetectingStageProvider;
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.ActivityRecognitionSource;
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.car.CarConnectionFactory;
import com.talvario.mobilesdk.zentetra.internal.datasources.car.CarConnectionWrapper;
import com.talvario.mobilesdk.zentetra.internal.datasources.car.SuspendTask;
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepCountRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepDetectRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepRequesterProvider;
import com.talvario.mobilesdk.zentetra.internal.datasources.uat.UatSource;
import com.talvario.mobilesdk.zentetra.internal.datasources.uimode.UiModeTask;
import com.talvario.mobilesdk.zentetra.internal.datasources.uimode.UiModeWrapper;
import com.talvario.mobilesdk.zentetra.internal.diagnostics.DiagnosticsReporter;
import com.talvario.mobilesdk.zentetra.internal.event.EventQueueImpl;
import com.talvario.mobilesdk.zentetra.internal.event.EventQueueProvider;
import com.talvario.mobilesdk.zentetra.internal.event.EventListener;
import com.talvario.mobilesdk.zentetra.internal.event.filters.EventFilterSettings;
import com.talvario.mobilesdk.zentetra.internal.event.filters.EventFilterMarker;
import com.talvario.mobilesdk.zentetra.internal.event.filters.OldGeofenceBreakFilterImpl;
import com.talvario.mobilesdk.zentetra.internal.event.filters.OutOfOrderUatFilter;
import com.talvario.mobilesdk.zentetra.internal.event.filters.OutOfOrderUatFilterFactory;
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceConfigTask;
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceStore;
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceTask;
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceSuspendTask;
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker;
import com.talvario.mobilesdk.zentetra.internal.geofence.manualgeofencebreaks.GeofenceBreakRunner;
import com.talvario.mobilesdk.zentetra.internal.geofence.repository.GeofenceRepository;
import com.talvario.mobilesdk.zentetra.internal.monitors.activity.ActivityMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.activity.ActivityMonitorFactory;
import com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitorFactory;
import com.talvario.mobilesdk.zentetra.internal.monitors.bluetooth.BluetoothMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.bluetooth.BluetoothMonitorFactory;
import com.talvario.mobilesdk.zentetra.internal.monitors.carconnection.CarConnectionMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.carconnection.CarConnectionMonitorFactory;
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeedMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.endactivity.DriveEndActivityMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.location.LocationMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootMonitorFactory;
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.startactivity.DriveStartActivityMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.startactivity.StartActivityMonitorFactory;
import com.talvario.mobilesdk.zentetra.internal.monitors.stationary.StationaryMonitor;
import com.talvario.mobilesdk.zentetra.internal.datasources.geofence.GeofencePlanter;
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceUpdaterFactory;
import com.talvario.mobilesdk.zentetra.internal.monitors.stepcount.StepCountMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.stepcount.StepCountMonitorFactory;
import com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect.StepDetectMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect.StepDetectMonitorFactory;
import com.talvario.mobilesdk.zentetra.internal.monitors.uimode.UiModeMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.uimode.UiModeMonitorFactory;
import com.talvario.mobilesdk.zentetra.internal.persistence.ZenteTraDb;
import com.talvario.mobilesdk.zentetra.internal.restart.RestartRequestsProvider;
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateHandlerProvider;
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateMachineRunner;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.DrivingStateDependencies;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.DrivingStateFactoryImpl;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.FlyingStateFactoryImpl;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.GpsBurstStateDependencies;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.GpsBurstStateFactoryImpl;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.IdleStateDependencies;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.IdleStateFactoryImpl;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.MonitoringStateDependencies;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.MonitoringStateFactory;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.ProvidedStateFactory;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.StateArgs;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.SuspendedStateFactoryImpl;
import dependencies.ProvidedStateDependencies;
import com.talvario.mobilesdk.zentetra.internal.trip.FreshLocationTask;
import com.talvario.mobilesdk.zentetra.internal.trip.TripStore;
import com.talvario.mobilesdk.zentetra.internal.trip.ParkedLocationExtractor;
import com.talvario.mobilesdk.zentetra.internal.trip.repository.TripRepository;
import com.talvario.mobilesdk.zentetra.internal.util.ZenteTraHandlerProviderFactory;
import com.talvario.mobilesdk.zentetra.internal.util.HandlerProvider;
import com.talvario.mobilesdk.zentetra.internal.util.LocationThresholds;
import com.talvario.mobilesdk.zentetra.internal.wakelock.TimedWakelockAcquirer;
import com.talvario.mobilesdk.zentetra.internal.wakelock.WakelockRequester;

import kotlinx.coroutines.CoroutineScope;

/**
 * Wires together the providers used while drive detection is running.
 */
public final class ZenteTraComponent {
    /**
     * Root component; its context, settings, build version, system service and location client
     * providers are read into fresh locals before each binding that needs them, and the same
     * object is used again as rootComponent near the end of the constructor.
     */
    public final ZenteTraComponent2 zenteTraComponent2;
    /**
     * Its activityProvider feeds settingsReaderProvider and locationStatusStoreProvider, and its
     * settingsProvider is read only for restartSchedulerProvider.
     */
    public final BatteryCheckStageComponent batteryCheckStageComponent;
    /**
     * Supplies permissionCheckStage, which goes into the activity recognition requester, step
     * count, step detect and location provider factories.
     */
    public final PermissionCheckStageComponent permissionCheckStageComponent;
    public final Provider<GeofencePlanter> geofenceDataSourceProvider;
    public final Provider<ZenteTraDb> zenteTraDbProvider;
    public final Provider<GeofenceDao> geofenceDaoProvider;
    public final Provider<GeofenceRepository> geofenceRepositoryProvider;
    public final Provider<GeofenceStore> geofenceStoreProvider;
    public final Provider<EventFilterMarker> geofenceEventFilterProvider;
    public final Provider<OutOfOrderUatFilter> outOfOrderUatFilterProvider;
    public final Provider<OldGeofenceBreakFilterImpl> oldGeofenceBreakFilterProvider;
    /**
     * Hands out the exact ConfigurationSnapshot given to the constructor; most config-aware
     * bindings take this one provider, so they all read the same snapshot for the life of the
     * component.
     */
    public final InstanceFactory configurationSnapshotProvider;
    public final Provider<EventFilterSettings> configuredEventFilterProvider;
    public final Provider<HealthCheck> healthCheckProvider;
    /**
     * Hands out the constructor's CoroutineScope to the event queue, every monitor provider, the
     * coarse location monitor factory and the suspend task factory.
     */
    public final InstanceFactory scopeProvider;
    /**
     * Central queue: every monitor provider, the event sender, trip tracker, geofence tasks,
     * diagnostics and the detecting stage take it, so all of them share the one cached queue.
     */
    public final Provider<EventQueueImpl> eventQueueImplProvider;
    public final Provider<LocationThresholds> locationThresholdsProvider;
    public final Provider<SpeedMonitor.SpeedMonitorFactory> speedMonitorFactoryProvider;
    public final Provider<SpeedMonitor> speedMonitorProvider;
    public final Provider<CoarseSpeedMonitor.Factory> coarseLocationMonitorFactoryProvider;
    public final Provider<CoarseSpeedMonitor> coarseLocationMonitorProvider;
    public final Provider<CarConnectionMonitor.Factory> carConnectionMonitorFactoryProvider;
    public final Provider<UiModeMonitor.Factory> uiModeMonitorFactoryProvider;
    public final Provider<BluetoothMonitor.Factory> bluetoothMonitorFactoryProvider;
    public final Provider<AggregateCarConnectionMonitor.AggregateCarConnectionMonitorFactory> aggregateCarConnectionMonitorFactoryProvider;
    public final Provider<AggregateCarConnectionMonitor> aggregateCarConnectionMonitorProvider;
    public final Provider<OnFootMonitor.Factory> onFootMonitorFactoryProvider;
    public final Provider<OnFootMonitor> onFootMonitorProvider;
    public final Provider<StepCountMonitor.Factory> stepCountMonitorFactoryProvider;
    public final Provider<StepCountMonitor> stepCountMonitorProvider;
    public final Provider<StepDetectMonitor.StepDetectMonitorFactory> stepDetectMonitorFactoryProvider;
    public final Provider<StepDetectMonitor> stepDetectMonitorProvider;
    public final Provider<ActivityMonitor.ActivityMonitorFactory> activityMonitorFactoryProvider;
    public final Provider<ActivityMonitor> activityMonitorProvider;
    public final Provider<EventListener> eventSenderProvider;
    public final Provider<HandlerProvider> handlerProviderProvider;
    /**
     * Fields typed as bare factories rather than Provider keep the unwrapped factory beside its
     * DoubleCheck form; where a bare factory is itself passed on (sensorFactory,
     * healthCheckFactory, locationProviderFactory), the consumer gets it without the per-component
     * caching DoubleCheck adds.
     */
    public final DetectServiceSupplier5 activityClientSupplier;
    public final DetectProviderIndexFactory providerIndexFactory;
    public final DetectInteractiveComponentFactory uaRequesterFactory;
    public final Provider<ActivityRecognitionSource> uaRequesterProvider;
    public final DetectSourceFactory activityRecognitionSourceFactory;
    public final Provider<UaRequester> activityRecognitionSourceProvider;
    public final DetectProviderFactory sensorFactory;
    public final StepRequesterProvider stepCountRequesterFactory;
    public final Provider<StepCountRequester> stepCountRequesterProvider;
    public final StepRequesterProvider stepDetectRequesterFactory;
    public final Provider<StepDetectRequester> stepDetectRequesterProvider;
    public final DetectHealthCheckFactory healthCheckFactory;
    public final DetectLocationProviderFactory locationProviderFactory;
    public final DetectDetectorFactory gpsRequesterFactory;
    public final Provider<GpsRequester> gpsRequesterProvider;
    /**
     * The idle, monitoring, driving and GPS burst dependencies each take their own subset of the
     * cached monitors and requesters; because those are DoubleCheck providers, moving between
     * states reuses the same monitor and requester instances.
     */
    public final IdleStateDependencies waitingStateFactory;
    /**
     * Each InstanceFactory state field wraps one state factory object made in the constructor and
     * returns that same object on every get.
     */
    public final InstanceFactory waitingStateFactoryProvider;
    public final Provider<DriveStartActivityMonitor.DriveStartActivityMonitorFactory> startActivityMonitorFactoryProvider;
    public final Provider<DriveStartActivityMonitor> startActivityMonitorProvider;
    public final DetectPowerStateFactory powerStateFactory;
    public final Provider<WakelockRequester> wakelockRequesterProvider;
    public final MonitoringStateDependencies startDetectionStateFactory;
    public final InstanceFactory startDetectionStateFactoryProvider;
    public final DetectMonitorFactoryProvider stationaryFactory;
    public final Provider<StationaryMonitor.StationaryMonitorFactory> stationaryMonitorFactoryProvider;
    public final DetectMonitorFactoryProvider endActivityMonitorFactorySource;
    public final Provider<DriveEndActivityMonitor.Factory> endActivityMonitorFactoryProvider;
    public final DrivingStateDependencies stationaryStateFactory;
    public final InstanceFactory stationaryStateFactoryProvider;
    public final GpsBurstStateDependencies confirmingStateFactory;
    public final InstanceFactory confirmingStateFactoryProvider;
    public final StateArgs speedCheckStateFactory;
    public final InstanceFactory speedCheckStateFactoryProvider;
    public final Provider<ConfigRefresher> settingsReaderProvider;
    public final StateArgs activityCheckStateFactory;
    public final InstanceFactory activityCheckStateFactoryProvider;
    public final ProvidedStateDependencies configStateFactory;
    public final InstanceFactory configStateFactoryProvider;
    /**
     * Same EventQueueProvider class that builds the event queue, here given the seven state
     * factory providers; its cached form is declared as Provider<StateHandlerProvider>.
     */
    public final EventQueueProvider stateHandlerFactory;
    public final Provider<StateHandlerProvider> stateHandlerProviderProvider;
    public final DetectSourceFactory stateMachineRunnerFactory;
    public final Provider<StateMachineRunner> stateMachineRunnerProvider;
    public final AppStateFactory uiModeTaskFactory;
    public final Provider<UiModeWrapper> uiModeTaskProvider;
    public final DetectProviderFactory uiModeWrapperFactory;
    public final Provider<UiModeTask> uiModeWrapperProvider;
    public final DetectServiceProvider carConnectionFactorySource;
    public final Provider<CarConnectionFactory> carConnectionFactoryProvider;
    public final DetectServiceFactory7 suspendTaskFactory;
    public final Provider<CarConnectionWrapper> suspendTaskProvider;
    public final DetectServiceSupplier5 carConnectionWrapperSupplier;
    public final Provider<SuspendTask> carConnectionWrapperProvider;
    public final DetectMonitorFactoryProvider locationMonitorFactorySource;
    public final Provider<LocationMonitor.Factory> locationMonitorFactoryProvider;
    public final Provider<LocationMonitor> locationMonitorProvider;
    public final Provider<TripDao> tripDaoProvider;
    public final DetectModuleProvider tripRepositoryFactory;
    public final Provider<TripRepository> tripRepositoryProvider;
    public final Provider<TripStore> tripStoreProvider;
    public final Provider<FreshLocationTask> tripTrackerProvider;
    public final Provider<ParkedLocationExtractor> freshLocationTaskProvider;
    public final Provider<GeofenceConfigTask> geofenceUpdaterProvider;
    public final Provider<GeofenceBreakRunner> geofenceBreakRunnerProvider;
    public final Provider<CmtFgsManager> locationStatusStoreProvider;
    public final Provider<FgsController> locationStatusReporterProvider;
    public final Provider<UatSource> uatSourceProvider;
    public final Provider<GlobalMonitors> globalMonitorsProvider;
    public final Provider<GeofenceTask> geofenceTaskProvider;
    public final Provider<DiagnosticsReporter> diagnosticsReporterProvider;
    public final Provider<GeofenceSuspendTask> geofenceConfigTaskProvider;
    public final Provider<RestartRequestsProvider> restartSchedulerProvider;
    public final Provider<DetectingStage> detectingStageProvider;

    /**
     * Every provider is assigned before any later statement passes it on. The fields are blank
     * finals, so moving a use above its assignment does not compile. A local moved above its
     * source field would capture a field that is not yet set. Shared inputs come from
     * zenteTraComponent2, the battery check stage component (context and settings store) and
     * the permission check stage component (stageProviderFactory). Only scope and
     * configurationSnapshot are supplied per construction.
     */
    public ZenteTraComponent(ZenteTraComponent2 zenteTraComponent2,
                                  BatteryCheckStageComponent batteryCheckStageComponent,
                                  PermissionCheckStageComponent permissionCheckStageComponent, CoroutineScope scope,
                                  ConfigurationSnapshot configurationSnapshot) {
        this.zenteTraComponent2 = zenteTraComponent2;
        this.batteryCheckStageComponent = batteryCheckStageComponent;
        this.permissionCheckStageComponent = permissionCheckStageComponent;
        InstanceFactory contextProvider = zenteTraComponent2.contextModule;
        Provider<BuildVersion> buildVersionProvider = zenteTraComponent2.workerProvider;
        DetectSystemServiceProvider systemServiceProvider = zenteTraComponent2.dialogTracker;
        Provider<com.google.android.gms.location.GeofencingClient> geofencingClientProvider = zenteTraComponent2.fusedLocationProvider;
        // The geofence data source needs context, build version, system services and the
        // geofencing client; geofenceStoreProvider depends on it and so has to follow it.
        geofenceDataSourceProvider = DoubleCheck.provider(new DetectDetectorFactory(contextProvider, buildVersionProvider, systemServiceProvider,
                geofencingClientProvider, 3));
        InstanceFactory contextProvider2 = zenteTraComponent2.contextModule;
        // One cached database per component: geofenceDaoProvider here and tripDaoProvider later
        // are both built on this provider, so they share the database instance it first creates.
        zenteTraDbProvider = DoubleCheck.provider(new DetectServiceProvider(contextProvider2, 0));
        geofenceDaoProvider = DoubleCheck.provider(new DetectDaoProvider(zenteTraDbProvider, 0));
        // geofenceRepositoryProvider is used by the geofence store and is also passed straight to
        // geofenceTaskProvider near the end.
        geofenceRepositoryProvider = DoubleCheck.provider(new DetectModuleProvider(geofenceDaoProvider, 5));
        Provider<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider = zenteTraComponent2.dirtyGeofenceTrackerProvider;
        // The geofence store joins the data source, repository and the root's dirty geofence
        // tracker; the geofence event filter, old geofence break filter, geofence updater and
        // break runner all read this one cached store.
        geofenceStoreProvider = DoubleCheck.provider(new DetectProviderFactory(geofenceDataSourceProvider, geofenceRepositoryProvider,
                dirtyGeofenceTrackerProvider, 6));
        this.geofenceEventFilterProvider = DoubleCheck.provider(new DetectServiceProviderFactory3(geofenceStoreProvider, 7));
        // This and the later InstanceHolder.instance and SingletonHolder.INSTANCE bindings start
        // from a static factory; the DoubleCheck wrapper keeps whatever that factory first returns
        // for this component.
        outOfOrderUatFilterProvider = DoubleCheck.provider(OutOfOrderUatFilterFactory.InstanceHolder.instance);
        DetectServiceFactory9 serviceFactory = zenteTraComponent2.settingsProvider;
        Provider<ExperimentListener> deviceSourceProvider = zenteTraComponent2.activityStateProvider;
        // The old geofence break filter reads settings, the geofence store and the root's activity
        // state provider; it must follow geofenceStoreProvider and come before the event queue,
        // which takes it.
        oldGeofenceBreakFilterProvider = DoubleCheck.provider(new DetectComponentFactory((Factory) serviceFactory,
                (javax.inject.Provider) geofenceStoreProvider, (javax.inject.Provider) deviceSourceProvider, 6));
        // Dagger's InstanceFactory.create rejects null, so a null snapshot, or a null scope below,
        // fails while the component is being built rather than on first use.
        configurationSnapshotProvider = (InstanceFactory) InstanceFactory.create(configurationSnapshot);
        DetectServiceFactory9 serviceFactory2 = zenteTraComponent2.settingsProvider;
        // The configured event filter combines settings with the snapshot; with the geofence,
        // out-of-order and old-break filters it completes the four filters the event queue
        // receives.
        configuredEventFilterProvider = DoubleCheck.provider(new DetectInteractiveComponentFactory(9, serviceFactory2,
                configurationSnapshotProvider));
        // This cached health check goes to restartSchedulerProvider as well as to the event queue.
        healthCheckProvider = DoubleCheck.provider(new DetectHealthCheckFactory(configurationSnapshotProvider, 0));
        scopeProvider = (InstanceFactory) InstanceFactory.create(scope);
        // The event queue can be built only once all four filters, the health check and the scope
        // exist; every monitor binding below takes this provider, so it has to stay ahead of them.
        eventQueueImplProvider = DoubleCheck.provider(new EventQueueProvider(this.geofenceEventFilterProvider,
                outOfOrderUatFilterProvider, oldGeofenceBreakFilterProvider, configuredEventFilterProvider,
                configurationSnapshotProvider, healthCheckProvider, scopeProvider));
        // Location thresholds come from the snapshot and feed the speed monitor factory, the
        // stationary, end-activity and location monitor factories, and the geofence break runner.
        locationThresholdsProvider = DoubleCheck.provider(new DetectServiceProvider(configurationSnapshotProvider, 5));
        speedMonitorFactoryProvider = DoubleCheck.provider(new DetectServiceProviderFactory3(locationThresholdsProvider, 8));
        // The speed monitor takes its factory, scope, queue and snapshot; this four-input order
        // repeats for the aggregate car connection, on-foot, step count, step detect and drive
        // start activity monitors.
        speedMonitorProvider = DoubleCheck.provider((Factory) new SpeedMonitorProvider(speedMonitorFactoryProvider, scopeProvider,
                eventQueueImplProvider, configurationSnapshotProvider));
        coarseLocationMonitorFactoryProvider = DoubleCheck.provider(new DetectServiceProvider(scopeProvider, 7));
        // The coarse location monitor breaks that pattern: its factory already took the scope, so
        // the monitor provider gets the snapshot, factory and queue, in that order.
        this.coarseLocationMonitorProvider = DoubleCheck.provider((Factory) new CoarseLocationMonitorProvider(configurationSnapshotProvider,
                coarseLocationMonitorFactoryProvider, eventQueueImplProvider));
        carConnectionMonitorFactoryProvider = DoubleCheck.provider(CarConnectionMonitorFactory.InstanceHolder.instance);
        uiModeMonitorFactoryProvider = DoubleCheck.provider(UiModeMonitorFactory.InstanceHolder.instance);
        bluetoothMonitorFactoryProvider = DoubleCheck.provider(BluetoothMonitorFactory.InstanceHolder.instance);
        // The aggregate car connection factory combines the bluetooth, car connection and UI mode
        // monitor factories, so those three are bound first.
        this.aggregateCarConnectionMonitorFactoryProvider = DoubleCheck.provider(new AggregateCarConnectionMonitorFactory(
                bluetoothMonitorFactoryProvider, carConnectionMonitorFactoryProvider, uiModeMonitorFactoryProvider));
        aggregateCarConnectionMonitorProvider = DoubleCheck.provider((Factory) new AggregateCarConnectionMonitorProvider(
                this.aggregateCarConnectionMonitorFactoryProvider, scopeProvider, eventQueueImplProvider,
                configurationSnapshotProvider));
        onFootMonitorFactoryProvider = DoubleCheck.provider(OnFootMonitorFactory.InstanceHolder.instance);
        onFootMonitorProvider = DoubleCheck.provider((Factory) new OnFootMonitorProvider(onFootMonitorFactoryProvider, scopeProvider,
                eventQueueImplProvider, configurationSnapshotProvider));
        stepCountMonitorFactoryProvider = DoubleCheck.provider(StepCountMonitorFactory.InstanceHolder.instance);
        stepCountMonitorProvider = DoubleCheck.provider((Factory) new StepCountMonitorProvider(stepCountMonitorFactoryProvider, scopeProvider,
                eventQueueImplProvider, configurationSnapshotProvider));
        stepDetectMonitorFactoryProvider = DoubleCheck.provider(StepDetectMonitorFactory.InstanceHolder.instance);
        stepDetectMonitorProvider = DoubleCheck.provider((Factory) new StepDetectMonitorProvider(stepDetectMonitorFactoryProvider, scopeProvider,
                eventQueueImplProvider, configurationSnapshotProvider));
        activityMonitorFactoryProvider = DoubleCheck.provider(ActivityMonitorFactory.InstanceHolder.instance);
        // The activity monitor, like the location monitor later, takes scope, factory and queue
        // with no snapshot, and puts the scope before the factory.
        activityMonitorProvider = DoubleCheck.provider((Factory) new ActivityMonitorProvider(scopeProvider, activityMonitorFactoryProvider,
                eventQueueImplProvider));
        Provider<TimedWakelockAcquirer> timedWakelockAcquirerProvider = zenteTraComponent2.wakeLockProvider;
        // The event sender pairs the queue with the root's timed wakelock acquirer. The activity
        // recognition source, both step requesters, the GPS requester, the UI mode wrapper, the
        // car connection wrapper, the geofence break runner and the detecting stage all take it.
        eventSenderProvider = DoubleCheck.provider(new DetectInteractiveComponentFactory(eventQueueImplProvider, timedWakelockAcquirerProvider));
        handlerProviderProvider = DoubleCheck.provider(ZenteTraHandlerProviderFactory.SingletonHolder.INSTANCE);
        InstanceFactory contextProvider3 = zenteTraComponent2.contextModule;
        Provider<com.google.android.gms.location.ActivityRecognitionClient> activityRecognitionClientProvider =
                zenteTraComponent2.locationClientProvider;
        DetectServiceFactory9 serviceFactory3 = zenteTraComponent2.settingsProvider;
        Provider<BuildVersion> buildVersionProvider2 = zenteTraComponent2.workerProvider;
        // The activity client supplier gathers context, handler provider, activity recognition
        // client, settings and build version. It reaches the cached requester only through
        // providerIndexFactory and uaRequesterFactory, and neither of those is cached itself.
        activityClientSupplier = new DetectServiceSupplier5(contextProvider3, handlerProviderProvider,
                activityRecognitionClientProvider, serviceFactory3, buildVersionProvider2, 2);
        providerIndexFactory = new DetectProviderIndexFactory(16, activityClientSupplier);
        PermissionCheckStageComponent permissionComponent = permissionCheckStageComponent;
        DetectServiceFactory stageProviderFactory = permissionComponent.permissionCheckStage;
        uaRequesterFactory = new DetectInteractiveComponentFactory(6, providerIndexFactory, stageProviderFactory);
        // This cached form of uaRequesterFactory, declared as Provider<ActivityRecognitionSource>,
        // is the one handed to activityRecognitionSourceFactory.
        uaRequesterProvider = DoubleCheck.provider(uaRequesterFactory);
        DetectServiceFactory9 serviceFactory4 = zenteTraComponent2.settingsProvider;
        DetectSystemServiceProvider systemServiceProvider2 = zenteTraComponent2.dialogTracker;
        // The source takes settings, the event sender, the cached requester, system services and
        // the snapshot; its cached provider reaches the idle, monitoring, driving, GPS burst and
        // activity check states and the detecting stage.
        activityRecognitionSourceFactory = new DetectSourceFactory(2, serviceFactory4, eventSenderProvider, uaRequesterProvider,
                systemServiceProvider2, configurationSnapshotProvider);
        activityRecognitionSourceProvider = DoubleCheck.provider(activityRecognitionSourceFactory);
        Provider<SensorManager> sensorManagerProvider = zenteTraComponent2.sensorManagerProvider;
        // sensorFactory is passed unwrapped to both step requester factories below, so this
        // component gives them no shared cached sensor object.
        sensorFactory = new DetectProviderFactory(sensorManagerProvider, handlerProviderProvider, configurationSnapshotProvider);
        DetectServiceFactory9 serviceFactory5 = zenteTraComponent2.settingsProvider;
        Provider<BuildVersion> buildVersionProvider3 = zenteTraComponent2.workerProvider;
        DetectSystemServiceProvider systemServiceProvider3 = zenteTraComponent2.dialogTracker;
        DetectServiceFactory stageProviderFactory2 = permissionComponent.permissionCheckStage;
        stepCountRequesterFactory = new StepRequesterProvider(serviceFactory5, eventSenderProvider, sensorFactory,
                configurationSnapshotProvider, buildVersionProvider3, systemServiceProvider3, stageProviderFactory2, 0);
        // The step count and step detect requesters come from the same StepRequesterProvider class
        // with the same inputs except the last argument (0 here, 1 below); each has its own
        // DoubleCheck, so they are separate cached objects.
        stepCountRequesterProvider = DoubleCheck.provider(stepCountRequesterFactory);
        DetectServiceFactory9 serviceFactory6 = zenteTraComponent2.settingsProvider;
        Provider<BuildVersion> buildVersionProvider4 = zenteTraComponent2.workerProvider;
        DetectSystemServiceProvider systemServiceProvider4 = zenteTraComponent2.dialogTracker;
        DetectServiceFactory stageProviderFactory3 = permissionComponent.permissionCheckStage;
        stepDetectRequesterFactory = new StepRequesterProvider(serviceFactory6, eventSenderProvider, sensorFactory,
                configurationSnapshotProvider, buildVersionProvider4, systemServiceProvider4, stageProviderFactory3, 1);
        stepDetectRequesterProvider = DoubleCheck.provider(stepDetectRequesterFactory);
        InstanceFactory contextProvider4 = zenteTraComponent2.contextModule;
        // This is not healthCheckProvider. It is built from the root context with 6 rather than
        // from the snapshot with 0. It is passed directly, without DoubleCheck.provider, and only to
        // locationProviderFactory.
        healthCheckFactory = new DetectHealthCheckFactory(contextProvider4, 6);
        Provider<LocationManager> locationManagerProvider = zenteTraComponent2.locationManagerProvider;
        DetectServiceFactory stageProviderFactory4 = permissionComponent.permissionCheckStage;
        DetectServiceFactory9 serviceFactory7 = zenteTraComponent2.settingsProvider;
        Provider<BuildVersion> buildVersionProvider5 = zenteTraComponent2.workerProvider;
        // locationProviderFactory stays unwrapped and goes both to gpsRequesterFactory and to
        // locationComponentFactory near the end, so this component shares no single cached
        // instance between them.
        locationProviderFactory = new DetectLocationProviderFactory((javax.inject.Provider) healthCheckFactory, (javax.inject.Provider) locationManagerProvider,
                (javax.inject.Provider) handlerProviderProvider, (javax.inject.Provider) stageProviderFactory4, (javax.inject.Provider) serviceFactory7,
                (javax.inject.Provider) buildVersionProvider5, 3);
        DetectServiceFactory9 serviceFactory8 = zenteTraComponent2.settingsProvider;
        gpsRequesterFactory = new DetectDetectorFactory(serviceFactory8, eventSenderProvider, locationProviderFactory,
                configurationSnapshotProvider, 4);
        // The cached GPS requester goes to the idle, monitoring, driving and GPS burst
        // dependencies, both StateArgs objects, the geofence updater, the location status reporter
        // and the detecting stage.
        gpsRequesterProvider = DoubleCheck.provider(gpsRequesterFactory);
        DetectServiceFactory9 serviceFactory9 = zenteTraComponent2.settingsProvider;
        Provider<ExperimentListener> deviceSourceProvider2 = zenteTraComponent2.activityStateProvider;
        // The idle dependencies are the only state inputs that take the activity monitor and the
        // root's activity state provider; unlike the monitoring, driving and GPS burst sets, they
        // get no wakelock requester.
        waitingStateFactory = new IdleStateDependencies(configurationSnapshotProvider, serviceFactory9, speedMonitorProvider,
                this.coarseLocationMonitorProvider, aggregateCarConnectionMonitorProvider, onFootMonitorProvider,
                stepCountMonitorProvider, stepDetectMonitorProvider, activityMonitorProvider, eventQueueImplProvider,
                activityRecognitionSourceProvider, stepCountRequesterProvider, stepDetectRequesterProvider,
                gpsRequesterProvider, deviceSourceProvider2);
        waitingStateFactoryProvider = (InstanceFactory) InstanceFactory.create(new IdleStateFactoryImpl(waitingStateFactory));
        startActivityMonitorFactoryProvider = DoubleCheck.provider(StartActivityMonitorFactory.InstanceHolder.instance);
        // The drive start activity monitor reaches the monitoring and GPS burst states and the
        // global monitors list, but not the idle or driving states.
        startActivityMonitorProvider = DoubleCheck.provider((Factory) new DriveStartActivityProvider(startActivityMonitorFactoryProvider,
                scopeProvider, eventQueueImplProvider, configurationSnapshotProvider));
        Provider<PowerManager> powerManagerProvider = zenteTraComponent2.powerManagerProvider;
        powerStateFactory = new DetectPowerStateFactory(powerManagerProvider, configurationSnapshotProvider, 2);
        // The wakelock requester is built from the power manager and the snapshot, cached once,
        // and shared by three state sets, the geofence updater and the detecting stage.
        wakelockRequesterProvider = DoubleCheck.provider(powerStateFactory);
        DetectServiceFactory9 serviceFactory10 = zenteTraComponent2.settingsProvider;
        // The monitoring set adds the drive start activity monitor and the wakelock requester to
        // the idle set and drops the activity monitor and the activity state provider; the GPS
        // burst set below is this one minus the step count and step detect monitors.
        startDetectionStateFactory = new MonitoringStateDependencies(configurationSnapshotProvider, serviceFactory10,
                speedMonitorProvider, this.coarseLocationMonitorProvider, aggregateCarConnectionMonitorProvider,
                startActivityMonitorProvider, onFootMonitorProvider, stepCountMonitorProvider, stepDetectMonitorProvider,
                eventQueueImplProvider, activityRecognitionSourceProvider, stepCountRequesterProvider,
                stepDetectRequesterProvider, gpsRequesterProvider, wakelockRequesterProvider);
        startDetectionStateFactoryProvider = (InstanceFactory) InstanceFactory.create(new MonitoringStateFactory(startDetectionStateFactory));
        // The stationary, end-activity and location monitor factories all come from
        // DetectMonitorFactoryProvider over location thresholds, differing only by the last
        // argument (5, 3, 4); only the declared field types tell them apart.
        stationaryFactory = new DetectMonitorFactoryProvider(locationThresholdsProvider, 5);
        stationaryMonitorFactoryProvider = DoubleCheck.provider(stationaryFactory);
        endActivityMonitorFactorySource = new DetectMonitorFactoryProvider(locationThresholdsProvider, 3);
        endActivityMonitorFactoryProvider = DoubleCheck.provider(endActivityMonitorFactorySource);
        DetectServiceFactory9 serviceFactory11 = zenteTraComponent2.settingsProvider;
        // The driving set takes the stationary and end-activity monitor factories instead of
        // monitors, and has no on-foot, step or start activity monitor; here the aggregate car
        // connection provider comes before the speed monitor, unlike in the other state sets.
        stationaryStateFactory = new DrivingStateDependencies(configurationSnapshotProvider, serviceFactory11,
                aggregateCarConnectionMonitorProvider, speedMonitorProvider, this.coarseLocationMonitorProvider,
                eventQueueImplProvider, stationaryMonitorFactoryProvider, endActivityMonitorFactoryProvider,
                activityRecognitionSourceProvider, stepCountRequesterProvider, stepDetectRequesterProvider,
                gpsRequesterProvider, wakelockRequesterProvider);
        stationaryStateFactoryProvider = (InstanceFactory) InstanceFactory.create(new DrivingStateFactoryImpl(stationaryStateFactory));
        DetectServiceFactory9 serviceFactory12 = zenteTraComponent2.settingsProvider;
        confirmingStateFactory = new GpsBurstStateDependencies(configurationSnapshotProvider, serviceFactory12,
                speedMonitorProvider, this.coarseLocationMonitorProvider, aggregateCarConnectionMonitorProvider,
                startActivityMonitorProvider, onFootMonitorProvider, eventQueueImplProvider,
                activityRecognitionSourceProvider, stepCountRequesterProvider, stepDetectRequesterProvider,
                gpsRequesterProvider, wakelockRequesterProvider);
        confirmingStateFactoryProvider = (InstanceFactory) InstanceFactory.create(new GpsBurstStateFactoryImpl(confirmingStateFactory));
        DetectServiceFactory9 serviceFactory13 = zenteTraComponent2.settingsProvider;
        // Speed check and activity check both use StateArgs with five arguments. Their
        // second and third arguments differ (speed and coarse location monitors here; settings
        // reader and activity recognition source below). Only the Impl class wrapping each one
        // tells them apart.
        speedCheckStateFactory = new StateArgs(configurationSnapshotProvider, speedMonitorProvider,
                this.coarseLocationMonitorProvider, gpsRequesterProvider, serviceFactory13);
        speedCheckStateFactoryProvider = (InstanceFactory) InstanceFactory.create(new FlyingStateFactoryImpl(speedCheckStateFactory));
        InstanceFactory stageContextProvider = this.batteryCheckStageComponent.activityProvider;
        // The settings reader comes from the battery check stage's activityProvider, not the root
        // context; the activity check state and the state machine runner both take this cached
        // instance.
        settingsReaderProvider = DoubleCheck.provider(new DetectSystemServiceProvider(stageContextProvider, 5));
        DetectServiceFactory9 serviceFactory14 = zenteTraComponent2.settingsProvider;
        activityCheckStateFactory = new StateArgs(configurationSnapshotProvider, settingsReaderProvider,
                activityRecognitionSourceProvider, gpsRequesterProvider, serviceFactory14);
        activityCheckStateFactoryProvider = (InstanceFactory) InstanceFactory.create(new SuspendedStateFactoryImpl(activityCheckStateFactory));
        configStateFactory = new ProvidedStateDependencies(configurationSnapshotProvider);
        // The config state depends on nothing but the snapshot.
        configStateFactoryProvider = (InstanceFactory) InstanceFactory.create(new ProvidedStateFactory(configStateFactory));
        // The state handler receives the state factories wrapping IdleStateFactoryImpl,
        // MonitoringStateFactory, DrivingStateFactoryImpl, GpsBurstStateFactoryImpl,
        // FlyingStateFactoryImpl, SuspendedStateFactoryImpl and ProvidedStateFactory, in that
        // order; the positions must line up with EventQueueProvider's parameters.
        stateHandlerFactory = new EventQueueProvider(waitingStateFactoryProvider, startDetectionStateFactoryProvider,
                stationaryStateFactoryProvider, confirmingStateFactoryProvider, speedCheckStateFactoryProvider,
                activityCheckStateFactoryProvider, configStateFactoryProvider);
        stateHandlerProviderProvider = DoubleCheck.provider(stateHandlerFactory);
        DetectServiceFactory9 serviceFactory15 = zenteTraComponent2.settingsProvider;
        Provider<BadNewsDelivery> effectiveConfigSourceProvider = zenteTraComponent2.appStateProvider;
        Provider<ExperimentListener> deviceSourceProvider3 = zenteTraComponent2.activityStateProvider;
        // The runner needs the cached state handler, settings, the root's app state and activity
        // state providers, and the settings reader. The trip tracker, diagnostics, restart
        // scheduler and detecting stage all share this one runner.
        stateMachineRunnerFactory = new DetectSourceFactory(3, serviceFactory15, stateHandlerProviderProvider,
                effectiveConfigSourceProvider, deviceSourceProvider3, settingsReaderProvider);
        stateMachineRunnerProvider = DoubleCheck.provider(stateMachineRunnerFactory);
        Provider<UiModeManager> uiModeManagerProvider = zenteTraComponent2.uiModeManagerProvider;
        DetectServiceProvider dozeServiceProvider = zenteTraComponent2.locationCheckProvider;
        // The UI mode task factory pairs the UI mode manager with the root's
        // locationCheckProvider; its cached result feeds the UI mode wrapper below, which the
        // detecting stage receives.
        uiModeTaskFactory = new AppStateFactory(uiModeManagerProvider, dozeServiceProvider);
        uiModeTaskProvider = DoubleCheck.provider(uiModeTaskFactory);
        DetectServiceFactory9 serviceFactory16 = zenteTraComponent2.settingsProvider;
        uiModeWrapperFactory = new DetectProviderFactory((Factory) serviceFactory16, (javax.inject.Provider) eventSenderProvider,
                (javax.inject.Provider) uiModeTaskProvider, 5);
        uiModeWrapperProvider = DoubleCheck.provider(uiModeWrapperFactory);
        InstanceFactory contextProvider5 = zenteTraComponent2.contextModule;
        carConnectionFactorySource = new DetectServiceProvider(contextProvider5, 6);
        carConnectionFactoryProvider = DoubleCheck.provider(carConnectionFactorySource);
        // Car connection chain: context goes to the factory, and the factory plus scope go to the
        // task provider. The supplier then adds settings, the event sender and the root's clock
        // and wakeup providers; only the final provider goes to the detecting stage.
        suspendTaskFactory = new DetectServiceFactory7(carConnectionFactoryProvider, scopeProvider, 6);
        suspendTaskProvider = DoubleCheck.provider(suspendTaskFactory);
        DetectServiceFactory9 serviceFactory17 = zenteTraComponent2.settingsProvider;
        Provider<DiagnosticEventBus> reporterProvider = zenteTraComponent2.clockProvider;
        Provider<ElapsedTimeFormatter> fgsControllerProvider = zenteTraComponent2.wakeupProvider;
        carConnectionWrapperSupplier = new DetectServiceSupplier5(suspendTaskProvider, serviceFactory17, eventSenderProvider,
                reporterProvider, fgsControllerProvider, 3);
        carConnectionWrapperProvider = DoubleCheck.provider(carConnectionWrapperSupplier);
        locationMonitorFactorySource = new DetectMonitorFactoryProvider(locationThresholdsProvider, 4);
        locationMonitorFactoryProvider = DoubleCheck.provider(locationMonitorFactorySource);
        locationMonitorProvider = DoubleCheck.provider((Factory) new LocationMonitorProvider(scopeProvider, locationMonitorFactoryProvider,
                eventQueueImplProvider));
        // The trip DAO sits on the same cached database provider as the geofence DAO; the
        // repository and trip store follow, and the store is shared by the trip tracker and the
        // geofence updater.
        tripDaoProvider = DoubleCheck.provider((Provider) new DaoProvider(zenteTraDbProvider));
        tripRepositoryFactory = new DetectModuleProvider(tripDaoProvider, 6);
        tripRepositoryProvider = DoubleCheck.provider(tripRepositoryFactory);
        tripStoreProvider = DoubleCheck.provider(new DetectServiceProviderFactory3(tripRepositoryProvider, 9));
        // The trip tracker takes the queue, the aggregate car connection, speed and location
        // monitors, the state machine runner and the trip store, so it has to follow the location
        // monitor binding.
        tripTrackerProvider = DoubleCheck.provider(new DetectTripDetectorFactory(eventQueueImplProvider, aggregateCarConnectionMonitorProvider,
                speedMonitorProvider, locationMonitorProvider, stateMachineRunnerProvider, tripStoreProvider,
                configurationSnapshotProvider));
        // Same DetectHealthCheckFactory class as healthCheckProvider and healthCheckFactory, built
        // from the snapshot with 7; the field is declared as Provider<ParkedLocationExtractor>,
        // and only the geofence updater takes it.
        freshLocationTaskProvider = DoubleCheck.provider(new DetectHealthCheckFactory(configurationSnapshotProvider, 7));
        // rootComponent is the same object as the zenteTraComponent2 argument.
        ZenteTraComponent2 rootComponent = this.zenteTraComponent2;
        DetectServiceFactory9 serviceFactory18 = rootComponent.settingsProvider;
        // A new unwrapped factory over settings and the shared locationProviderFactory, used only
        // by the geofence updater; serviceFactory18 therefore reaches the updater both directly
        // and through this factory.
        DetectInteractiveComponentFactory locationComponentFactory = new DetectInteractiveComponentFactory(7,
                serviceFactory18, locationProviderFactory);
        Provider<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider2 = rootComponent.dirtyGeofenceTrackerProvider;
        // The geofence updater takes ten inputs spanning store, queue, trips, GPS, wakelock,
        // settings, dirty tracker, parked-location extractor, location component and snapshot, so
        // it can only be bound after all of them.
        geofenceUpdaterProvider = DoubleCheck.provider(new GeofenceUpdaterFactory(geofenceStoreProvider, eventQueueImplProvider,
                tripStoreProvider, gpsRequesterProvider, wakelockRequesterProvider, serviceFactory18,
                dirtyGeofenceTrackerProvider2, freshLocationTaskProvider, locationComponentFactory,
                configurationSnapshotProvider));
        Provider<ExperimentListener> deviceSourceProvider4 = rootComponent.activityStateProvider;
        // The geofence break runner reuses the DetectLocationProviderFactory class (last argument
        // 4, versus 3 for locationProviderFactory) over the geofence store, queue, sender,
        // activity state, thresholds and snapshot.
        geofenceBreakRunnerProvider = DoubleCheck.provider(new DetectLocationProviderFactory(geofenceStoreProvider, eventQueueImplProvider,
                eventSenderProvider, deviceSourceProvider4, locationThresholdsProvider, configurationSnapshotProvider, 4));
        BatteryCheckStageComponent stageComponent = this.batteryCheckStageComponent;
        InstanceFactory stageContextProvider2 = stageComponent.activityProvider;
        // The location status store is built from the battery check stage's activityProvider; the
        // reporter on the next line joins it with the GPS requester.
        locationStatusStoreProvider = DoubleCheck.provider(new DetectServiceProvider(stageContextProvider2, 16));
        locationStatusReporterProvider = DoubleCheck.provider(new DetectLocationStatusFactory(gpsRequesterProvider, locationStatusStoreProvider));
        InstanceFactory contextProvider6 = rootComponent.contextModule;
        Provider<com.google.android.gms.location.ActivityRecognitionClient> activityRecognitionClientProvider2 =
                rootComponent.locationClientProvider;
        Provider<BuildVersion> buildVersionProvider6 = rootComponent.workerProvider;
        DetectSystemServiceProvider systemServiceProvider5 = rootComponent.dialogTracker;
        // uatSourceProvider is separate from the activity recognition source: it takes the
        // activity recognition client directly, along with context, build version, system services
        // and the snapshot, and no event sender.
        uatSourceProvider = DoubleCheck.provider(new DetectServiceSupplier5(contextProvider6, activityRecognitionClientProvider2,
                buildVersionProvider6, systemServiceProvider5, configurationSnapshotProvider, 4));
        // Global monitors collects all nine monitor instance providers cached here; the stationary
        // and end-activity monitors exist only as factory providers and are not included.
        globalMonitorsProvider = DoubleCheck.provider(new DetectGlobalMonitorsProvider(speedMonitorProvider, this.coarseLocationMonitorProvider,
                startActivityMonitorProvider, aggregateCarConnectionMonitorProvider, onFootMonitorProvider,
                stepCountMonitorProvider, stepDetectMonitorProvider, locationMonitorProvider, activityMonitorProvider, 0));
        Provider<ExperimentListener> deviceSourceProvider5 = rootComponent.activityStateProvider;
        geofenceTaskProvider = DoubleCheck.provider(new DetectGeofenceTaskFactory(geofenceRepositoryProvider, deviceSourceProvider5));
        Provider<DiagnosticEventBus> reporterProvider2 = rootComponent.clockProvider;
        Provider<ElapsedTimeFormatter> fgsControllerProvider2 = rootComponent.wakeupProvider;
        // The diagnostics reporter shares the queue and runner with the detecting stage and also
        // takes the root's clock and wakeup providers.
        this.diagnosticsReporterProvider = DoubleCheck.provider(new DetectDiagnosticsFactory(eventQueueImplProvider, stateMachineRunnerProvider,
                reporterProvider2, fgsControllerProvider2, 5));
        Provider<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider3 = rootComponent.dirtyGeofenceTrackerProvider;
        this.geofenceConfigTaskProvider = DoubleCheck.provider(new DetectStageProviderFactory(eventQueueImplProvider,
                dirtyGeofenceTrackerProvider3, 6));
        Provider<EffectiveConfigSource> settingsStoreProvider = stageComponent.settingsProvider;
        Provider<ExperimentListener> deviceSourceProvider6 = rootComponent.activityStateProvider;
        // The restart scheduler is the only binding that reads the battery check stage's
        // settingsProvider; it also reuses the snapshot-built health check and the shared runner.
        this.restartSchedulerProvider = DoubleCheck.provider(new DetectRestartFactory(5, configurationSnapshotProvider, settingsStoreProvider,
                stateMachineRunnerProvider, healthCheckProvider, deviceSourceProvider6));
        Provider<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider4 = rootComponent.dirtyGeofenceTrackerProvider;
        // Last binding: the detecting stage takes twenty-one providers, among them every task,
        // reporter and wrapper built above, so it has to stay at the end of the constructor.
        this.detectingStageProvider = DoubleCheck.provider(new DetectingStageProvider(eventQueueImplProvider,
                stateMachineRunnerProvider, gpsRequesterProvider, activityRecognitionSourceProvider,
                stepCountRequesterProvider, stepDetectRequesterProvider, uiModeWrapperProvider,
                carConnectionWrapperProvider, tripTrackerProvider, geofenceUpdaterProvider, geofenceBreakRunnerProvider,
                locationStatusReporterProvider, eventSenderProvider, uatSourceProvider, wakelockRequesterProvider,
                globalMonitorsProvider, geofenceTaskProvider, this.diagnosticsReporterProvider,
                dirtyGeofenceTrackerProvider4, this.geofenceConfigTaskProvider, this.restartSchedulerProvider));
    }
}
