package app.device;

import app.build.BuildVersion;
import config.EffectiveConfigSource;
import app.devicestate.DeviceSource;
import app.di.DiagnosticsFactory;
import app.di.ProviderFactory;
import app.di.ProviderIndexFactory;
import di2.HealthCheck;
import app.di2.HealthCheckFactory;
import app.diagnostics.ComponentFactory;
import app.diagnostics.ConfigurationSnapshot;
import app.zentetra.di.ComponentProvider;
import app.zentetra.di.DaoProvider;
import app.zentetra.di.GeofenceDao;
import app.zentetra.di.ServiceProvider;
import app.zentetra.di.TripDao;
import app.zentetra.wiring.ActivityMonitorProvider;
import app.zentetra.wiring.AggregateCarConnectionMonitorProvider;
import app.zentetra.wiring.CoarseLocationMonitorProvider;
import app.zentetra.wiring.DriveStartActivityProvider;
import app.zentetra.wiring.GlobalMonitors;
import app.zentetra.wiring.GlobalMonitorsProvider;
import app.zentetra.wiring.LocationMonitorProvider;
import app.zentetra.wiring.OnFootMonitorProvider;
import app.zentetra.wiring.SpeedMonitorProvider;
import app.zentetra.wiring.StepCountMonitorProvider;
import app.zentetra.wiring.StepDetectMonitorProvider;
import app.fgs.FgsController;
import app.monitorfactories.GeofenceTaskFactory;
import app.monitorfactories.MonitorFactoryProvider;
import app.monitoring.LocationStatusFactory;
import app.monitoring.StationaryFactory;
import app.power.PowerStateFactory;
import app.providers.SystemServiceProvider;
import app.report.Reporter;
import app.sensor.DetectorFactory;
import app.sensor.LocationProviderFactory;
import app.sensor.ModuleProvider;
import app.sensor.RestartFactory;
import app.sensor.ServiceFactory7;
import app.sensor.ServiceFactory9;
import app.sensor.ServiceProviderFactory3;
import app.sensor.ServiceSupplier;
import app.sensor.SourceFactory;
import app.sensor.TripDetectorFactory;
import app.settings.SettingsReader;
import app.settings.SettingsStore;
import app.stage.StageProviderFactory;
import app.states.ConfigStateFactory;
import app.status.LocationStatusStore;
import app.statusreport.LocationStatusReporter;

import android.app.UiModeManager;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.PowerManager;

import com.talvario.mobilesdk.appstate.internal.doze.AppStateFactory;
import com.talvario.mobilesdk.appstate.internal.interactive.InteractiveComponentFactory;
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.detecting.DetectingStage;
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.detecting.DetectingStageProvider;
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.ActivityRecognitionSource;
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.car.CarConnectionFactory;
import com.talvario.mobilesdk.zentetra.internal.datasources.car.CarConnectionWrapper;
import com.talvario.mobilesdk.zentetra.internal.datasources.car.SuspendTask;
import com.talvario.mobilesdk.zentetra.internal.datasources.geofence.GeofenceDataSource;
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
import com.talvario.mobilesdk.zentetra.internal.event.EventSender;
import com.talvario.mobilesdk.zentetra.internal.event.filters.ConfiguredEventFilter;
import com.talvario.mobilesdk.zentetra.internal.event.filters.GeofenceEventFilter;
import com.talvario.mobilesdk.zentetra.internal.event.filters.OldGeofenceBreakFilterImpl;
import com.talvario.mobilesdk.zentetra.internal.event.filters.OutOfOrderUatFilter;
import com.talvario.mobilesdk.zentetra.internal.event.filters.OutOfOrderUatFilterFactory;
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceConfigTask;
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceStore;
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceTask;
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceUpdater;
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceUpdaterFactory;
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
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseLocationMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.endactivity.DriveEndActivityMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.location.LocationMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootMonitorFactory;
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.startactivity.DriveStartActivityMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.startactivity.StartActivityMonitorFactory;
import com.talvario.mobilesdk.zentetra.internal.monitors.stationary.StationaryMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.stepcount.StepCountMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.stepcount.StepCountMonitorFactory;
import com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect.StepDetectMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect.StepDetectMonitorFactory;
import com.talvario.mobilesdk.zentetra.internal.monitors.uimode.UiModeMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.uimode.UiModeMonitorFactory;
import com.talvario.mobilesdk.zentetra.internal.persistence.ZenteTraDb;
import com.talvario.mobilesdk.zentetra.internal.restart.RestartScheduler;
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateHandlerProvider;
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateMachineRunner;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.ActivityCheckStateFactoryImpl;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.ConfigStateFactoryImpl;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.ConfirmingStateFactory;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.ConfirmingStateFactoryImpl;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.GpsStateFactory;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.SpeedCheckStateFactoryImpl;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.StartDetectionStateFactory;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.StartDetectionStateFactoryImpl;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.StationaryStateFactory;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.StationaryStateFactoryImpl;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.WaitingStateFactory;
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.WaitingStateFactoryImpl;
import com.talvario.mobilesdk.zentetra.internal.trip.FreshLocationTask;
import com.talvario.mobilesdk.zentetra.internal.trip.TripStore;
import com.talvario.mobilesdk.zentetra.internal.trip.TripTracker;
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
     * All fields are public final and set once in the constructor. Other components read them
     * directly.
     */
    public final ZenteTraComponent2 zenteTraComponent2;
    public final BatteryCheckStageComponent batteryCheckStageComponent;
    public final PermissionCheckStageComponent permissionCheckStageComponent;
    public final D9.g_2<GeofenceDataSource> geofenceDataSourceProvider;
    public final D9.g_2<ZenteTraDb> zenteTraDbProvider;
    public final D9.g_2<GeofenceDao> geofenceDaoProvider;
    public final D9.g_2<GeofenceRepository> geofenceRepositoryProvider;
    public final D9.g_2<GeofenceStore> geofenceStoreProvider;
    public final D9.g_2<GeofenceEventFilter> geofenceEventFilterProvider;
    public final D9.g_2<OutOfOrderUatFilter> outOfOrderUatFilterProvider;
    public final D9.g_2<OldGeofenceBreakFilterImpl> oldGeofenceBreakFilterProvider;
    public final D9.d_2 configurationSnapshotProvider;
    public final D9.g_2<ConfiguredEventFilter> configuredEventFilterProvider;
    public final D9.g_2<HealthCheck> healthCheckProvider;
    public final D9.d_2 scopeProvider;
    public final D9.g_2<EventQueueImpl> eventQueueImplProvider;
    public final D9.g_2<LocationThresholds> locationThresholdsProvider;
    public final D9.g_2<SpeedMonitor.Factory> speedMonitorFactoryProvider;
    public final D9.g_2<SpeedMonitor> speedMonitorProvider;
    public final D9.g_2<CoarseLocationMonitor.Factory> coarseLocationMonitorFactoryProvider;
    public final D9.g_2<CoarseLocationMonitor> coarseLocationMonitorProvider;
    public final D9.g_2<CarConnectionMonitor.Factory> carConnectionMonitorFactoryProvider;
    public final D9.g_2<UiModeMonitor.Factory> uiModeMonitorFactoryProvider;
    public final D9.g_2<BluetoothMonitor.Factory> bluetoothMonitorFactoryProvider;
    public final D9.g_2<AggregateCarConnectionMonitor.Factory> aggregateCarConnectionMonitorFactoryProvider;
    public final D9.g_2<AggregateCarConnectionMonitor> aggregateCarConnectionMonitorProvider;
    public final D9.g_2<OnFootMonitor.Factory> onFootMonitorFactoryProvider;
    public final D9.g_2<OnFootMonitor> onFootMonitorProvider;
    public final D9.g_2<StepCountMonitor.Factory> stepCountMonitorFactoryProvider;
    public final D9.g_2<StepCountMonitor> stepCountMonitorProvider;
    public final D9.g_2<StepDetectMonitor.Factory> stepDetectMonitorFactoryProvider;
    public final D9.g_2<StepDetectMonitor> stepDetectMonitorProvider;
    public final D9.g_2<ActivityMonitor.Factory> activityMonitorFactoryProvider;
    public final D9.g_2<ActivityMonitor> activityMonitorProvider;
    public final D9.g_2<EventSender> eventSenderProvider;
    public final D9.g_2<HandlerProvider> handlerProviderProvider;
    public final ServiceSupplier activityClientSupplier;
    public final ProviderIndexFactory providerIndexFactory;
    public final InteractiveComponentFactory uaRequesterFactory;
    public final D9.g_2<UaRequester> uaRequesterProvider;
    public final SourceFactory activityRecognitionSourceFactory;
    public final D9.g_2<ActivityRecognitionSource> activityRecognitionSourceProvider;
    public final ProviderFactory sensorFactory;
    public final StepRequesterProvider stepCountRequesterFactory;
    public final D9.g_2<StepCountRequester> stepCountRequesterProvider;
    public final StepRequesterProvider stepDetectRequesterFactory;
    public final D9.g_2<StepDetectRequester> stepDetectRequesterProvider;
    public final HealthCheckFactory healthCheckFactory;
    public final LocationProviderFactory locationProviderFactory;
    public final DetectorFactory gpsRequesterFactory;
    public final D9.g_2<GpsRequester> gpsRequesterProvider;
    public final WaitingStateFactory waitingStateFactory;
    public final D9.d_2 waitingStateFactoryProvider;
    public final D9.g_2<DriveStartActivityMonitor.Factory> startActivityMonitorFactoryProvider;
    public final D9.g_2<DriveStartActivityMonitor> startActivityMonitorProvider;
    public final PowerStateFactory powerStateFactory;
    public final D9.g_2<WakelockRequester> wakelockRequesterProvider;
    public final StartDetectionStateFactory startDetectionStateFactory;
    public final D9.d_2 startDetectionStateFactoryProvider;
    public final StationaryFactory stationaryFactory;
    public final D9.g_2<StationaryMonitor.Factory> stationaryMonitorFactoryProvider;
    public final MonitorFactoryProvider endActivityMonitorFactorySource;
    public final D9.g_2<DriveEndActivityMonitor.Factory> endActivityMonitorFactoryProvider;
    public final StationaryStateFactory stationaryStateFactory;
    public final D9.d_2 stationaryStateFactoryProvider;
    public final ConfirmingStateFactory confirmingStateFactory;
    public final D9.d_2 confirmingStateFactoryProvider;
    public final GpsStateFactory speedCheckStateFactory;
    public final D9.d_2 speedCheckStateFactoryProvider;
    public final D9.g_2<SettingsReader> settingsReaderProvider;
    public final GpsStateFactory activityCheckStateFactory;
    public final D9.d_2 activityCheckStateFactoryProvider;
    public final ConfigStateFactory configStateFactory;
    public final D9.d_2 configStateFactoryProvider;
    public final EventQueueProvider stateHandlerFactory;
    public final D9.g_2<StateHandlerProvider> stateHandlerProviderProvider;
    public final SourceFactory stateMachineRunnerFactory;
    public final D9.g_2<StateMachineRunner> stateMachineRunnerProvider;
    public final AppStateFactory uiModeTaskFactory;
    public final D9.g_2<UiModeTask> uiModeTaskProvider;
    public final ProviderFactory uiModeWrapperFactory;
    public final D9.g_2<UiModeWrapper> uiModeWrapperProvider;
    public final ServiceProvider carConnectionFactorySource;
    public final D9.g_2<CarConnectionFactory> carConnectionFactoryProvider;
    public final ServiceFactory7 suspendTaskFactory;
    public final D9.g_2<SuspendTask> suspendTaskProvider;
    public final ServiceSupplier carConnectionWrapperSupplier;
    public final D9.g_2<CarConnectionWrapper> carConnectionWrapperProvider;
    public final MonitorFactoryProvider locationMonitorFactorySource;
    public final D9.g_2<LocationMonitor.Factory> locationMonitorFactoryProvider;
    public final D9.g_2<LocationMonitor> locationMonitorProvider;
    public final D9.g_2<TripDao> tripDaoProvider;
    public final ModuleProvider tripRepositoryFactory;
    public final D9.g_2<TripRepository> tripRepositoryProvider;
    public final D9.g_2<TripStore> tripStoreProvider;
    public final D9.g_2<TripTracker> tripTrackerProvider;
    public final D9.g_2<FreshLocationTask> freshLocationTaskProvider;
    public final D9.g_2<GeofenceUpdater> geofenceUpdaterProvider;
    public final D9.g_2<GeofenceBreakRunner> geofenceBreakRunnerProvider;
    public final D9.g_2<LocationStatusStore> locationStatusStoreProvider;
    public final D9.g_2<LocationStatusReporter> locationStatusReporterProvider;
    public final D9.g_2<UatSource> uatSourceProvider;
    public final D9.g_2<GlobalMonitors> globalMonitorsProvider;
    public final D9.g_2<GeofenceTask> geofenceTaskProvider;
    public final D9.g_2<DiagnosticsReporter> diagnosticsReporterProvider;
    public final D9.g_2<GeofenceConfigTask> geofenceConfigTaskProvider;
    public final D9.g_2<RestartScheduler> restartSchedulerProvider;
    public final D9.g_2<DetectingStage> detectingStageProvider;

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
        // The root context provider is read again from the same field at several later points
        // (contextProvider2 to contextProvider6). The locals differ only in name.
        D9.d_2 contextProvider = zenteTraComponent2.contextProvider;
        D9.g_2<BuildVersion> buildVersionProvider = zenteTraComponent2.buildVersionProvider;
        SystemServiceProvider systemServiceProvider = zenteTraComponent2.systemServiceProvider;
        D9.g_2<com.google.android.gms.location.e_2> geofencingClientProvider = zenteTraComponent2.geofencingClientProvider;
        // This DetectorFactory takes a trailing 3. The gpsRequesterFactory below uses the same
        // class with 4, so the two calls are not interchangeable.
        geofenceDataSourceProvider = D9.b.a(new DetectorFactory(contextProvider, buildVersionProvider, systemServiceProvider,
                geofencingClientProvider, 3));
        D9.d_2 contextProvider2 = zenteTraComponent2.contextProvider;
        // Both geofenceDaoProvider and tripDaoProvider are derived from this one field.
        zenteTraDbProvider = D9.b.a(new ServiceProvider(contextProvider2, 0));
        geofenceDaoProvider = D9.b.a(new ComponentProvider(zenteTraDbProvider, 0));
        geofenceRepositoryProvider = D9.b.a(new ModuleProvider(geofenceDaoProvider, 5));
        D9.g_2<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider = zenteTraComponent2.dirtyGeofenceTrackerProvider;
        // The geofence store combines the data source, repository and dirty tracker. It must exist
        // before the geofence event filter, old geofence break filter, geofence updater, break
        // runner and geofence task are built.
        geofenceStoreProvider = D9.b.a(new ProviderFactory(geofenceDataSourceProvider, geofenceRepositoryProvider,
                dirtyGeofenceTrackerProvider, 6));
        this.geofenceEventFilterProvider = D9.b.a(new ServiceProviderFactory3(geofenceStoreProvider, 7));
        outOfOrderUatFilterProvider = D9.b.a(OutOfOrderUatFilterFactory.InstanceHolder.INSTANCE);
        ServiceFactory9 serviceFactory = zenteTraComponent2.serviceFactory;
        D9.g_2<DeviceSource> deviceSourceProvider = zenteTraComponent2.deviceSourceProvider;
        // This needs geofenceStoreProvider and the device source, so the geofence store must be
        // built first. It is the third of the four filters given to the event queue.
        oldGeofenceBreakFilterProvider = D9.b.a(new ComponentFactory((D9.c_2) serviceFactory,
                (R9.a_2) geofenceStoreProvider, (R9.a_2) deviceSourceProvider, 6));
        // The snapshot given to this constructor is wrapped once here. The same wrapper is passed
        // to nearly every factory below, so all consumers in this component share that one
        // snapshot.
        configurationSnapshotProvider = D9.d_2.a(configurationSnapshot);
        ServiceFactory9 serviceFactory2 = zenteTraComponent2.serviceFactory;
        configuredEventFilterProvider = D9.b.a(new InteractiveComponentFactory(9, serviceFactory2,
                configurationSnapshotProvider));
        // This depends only on the snapshot. The restart scheduler reuses it near the end.
        healthCheckProvider = D9.b.a(new HealthCheckFactory(configurationSnapshotProvider, 0));
        // The single scope is shared by the event queue, every monitor, the coarse location
        // monitor factory and the suspend task.
        scopeProvider = D9.d_2.a(scope);
        // The four filters are passed in this order: geofence, out-of-order UAT, old geofence
        // break, configured. All four, plus the snapshot, health check and scope, must already be
        // assigned. Almost every monitor, the event sender and the detecting stage depend on this
        // field.
        eventQueueImplProvider = D9.b.a(new EventQueueProvider(this.geofenceEventFilterProvider,
                outOfOrderUatFilterProvider, oldGeofenceBreakFilterProvider, configuredEventFilterProvider,
                configurationSnapshotProvider, healthCheckProvider, scopeProvider));
        // The thresholds feed the speed, stationary, end activity and location monitor factories
        // and the geofence break runner.
        locationThresholdsProvider = D9.b.a(new ServiceProvider(configurationSnapshotProvider, 5));
        speedMonitorFactoryProvider = D9.b.a(new ServiceProviderFactory3(locationThresholdsProvider, 8));
        // Monitor providers take a factory provider, scope, event queue and snapshot. The activity
        // and location monitors put scope first and take no snapshot.
        speedMonitorProvider = D9.b.a(new SpeedMonitorProvider(speedMonitorFactoryProvider, scopeProvider,
                eventQueueImplProvider, configurationSnapshotProvider));
        coarseLocationMonitorFactoryProvider = D9.b.a(new ServiceProvider(scopeProvider, 7));
        this.coarseLocationMonitorProvider = D9.b.a(new CoarseLocationMonitorProvider(configurationSnapshotProvider,
                coarseLocationMonitorFactoryProvider, eventQueueImplProvider));
        // Three car connection sources are built, then aggregated. Note the argument order:
        // bluetooth, car connection, UI mode.
        carConnectionMonitorFactoryProvider = D9.b.a(CarConnectionMonitorFactory.InstanceHolder.INSTANCE);
        uiModeMonitorFactoryProvider = D9.b.a(UiModeMonitorFactory.InstanceHolder.INSTANCE);
        bluetoothMonitorFactoryProvider = D9.b.a(BluetoothMonitorFactory.InstanceHolder.INSTANCE);
        this.aggregateCarConnectionMonitorFactoryProvider = D9.b.a(new AggregateCarConnectionMonitorFactory(
                bluetoothMonitorFactoryProvider, carConnectionMonitorFactoryProvider, uiModeMonitorFactoryProvider));
        aggregateCarConnectionMonitorProvider = D9.b.a(new AggregateCarConnectionMonitorProvider(
                this.aggregateCarConnectionMonitorFactoryProvider, scopeProvider, eventQueueImplProvider,
                configurationSnapshotProvider));
        onFootMonitorFactoryProvider = D9.b.a(OnFootMonitorFactory.InstanceHolder.INSTANCE);
        onFootMonitorProvider = D9.b.a(new OnFootMonitorProvider(onFootMonitorFactoryProvider, scopeProvider,
                eventQueueImplProvider, configurationSnapshotProvider));
        stepCountMonitorFactoryProvider = D9.b.a(StepCountMonitorFactory.InstanceHolder.INSTANCE);
        stepCountMonitorProvider = D9.b.a(new StepCountMonitorProvider(stepCountMonitorFactoryProvider, scopeProvider,
                eventQueueImplProvider, configurationSnapshotProvider));
        stepDetectMonitorFactoryProvider = D9.b.a(StepDetectMonitorFactory.InstanceHolder.INSTANCE);
        stepDetectMonitorProvider = D9.b.a(new StepDetectMonitorProvider(stepDetectMonitorFactoryProvider, scopeProvider,
                eventQueueImplProvider, configurationSnapshotProvider));
        activityMonitorFactoryProvider = D9.b.a(ActivityMonitorFactory.InstanceHolder.INSTANCE);
        activityMonitorProvider = D9.b.a(new ActivityMonitorProvider(scopeProvider, activityMonitorFactoryProvider,
                eventQueueImplProvider));
        D9.g_2<TimedWakelockAcquirer> timedWakelockAcquirerProvider = zenteTraComponent2.timedWakelockAcquirerProvider;
        // Requesters and wrappers below send through this event sender, which pairs the event
        // queue with the timed wakelock acquirer.
        eventSenderProvider = D9.b.a(new InteractiveComponentFactory(eventQueueImplProvider, timedWakelockAcquirerProvider));
        // One handler provider is shared by the activity client, the sensor factory and the
        // location provider factory.
        handlerProviderProvider = D9.b.a(ZenteTraHandlerProviderFactory.SingletonHolder.INSTANCE);
        D9.d_2 contextProvider3 = zenteTraComponent2.contextProvider;
        D9.g_2<com.google.android.gms.location.b> activityRecognitionClientProvider =
                zenteTraComponent2.activityRecognitionClientProvider;
        ServiceFactory9 serviceFactory3 = zenteTraComponent2.serviceFactory;
        D9.g_2<BuildVersion> buildVersionProvider2 = zenteTraComponent2.buildVersionProvider;
        // The trailing 2 separates this from the other ServiceSupplier uses: 3 for the car
        // connection wrapper and 4 for the UAT source.
        activityClientSupplier = new ServiceSupplier(contextProvider3, handlerProviderProvider,
                activityRecognitionClientProvider, serviceFactory3, buildVersionProvider2, 2);
        providerIndexFactory = new ProviderIndexFactory(16, activityClientSupplier);
        PermissionCheckStageComponent permissionComponent = permissionCheckStageComponent;
        StageProviderFactory stageProviderFactory = permissionComponent.stageProviderFactory;
        // The UA requester depends on the permission check stage's stageProviderFactory.
        // InteractiveComponentFactory is reused elsewhere with leading 7 and 9 and in a
        // two-argument form.
        uaRequesterFactory = new InteractiveComponentFactory(6, providerIndexFactory, stageProviderFactory);
        uaRequesterProvider = D9.b.a(uaRequesterFactory);
        ServiceFactory9 serviceFactory4 = zenteTraComponent2.serviceFactory;
        SystemServiceProvider systemServiceProvider2 = zenteTraComponent2.systemServiceProvider;
        // This SourceFactory takes a leading 2. The state machine runner uses the same class with
        // 3.
        activityRecognitionSourceFactory = new SourceFactory(2, serviceFactory4, eventSenderProvider, uaRequesterProvider,
                systemServiceProvider2, configurationSnapshotProvider);
        activityRecognitionSourceProvider = D9.b.a(activityRecognitionSourceFactory);
        D9.g_2<SensorManager> sensorManagerProvider = zenteTraComponent2.sensorManagerProvider;
        // This one sensorFactory instance is shared by both step requesters.
        sensorFactory = new ProviderFactory(sensorManagerProvider, handlerProviderProvider, configurationSnapshotProvider);
        ServiceFactory9 serviceFactory5 = zenteTraComponent2.serviceFactory;
        D9.g_2<BuildVersion> buildVersionProvider3 = zenteTraComponent2.buildVersionProvider;
        SystemServiceProvider systemServiceProvider3 = zenteTraComponent2.systemServiceProvider;
        StageProviderFactory stageProviderFactory2 = permissionComponent.stageProviderFactory;
        // The step count and step detect requesters are built by the same class from identical
        // arguments. The trailing 0 and 1 are the only difference between the two calls, so they
        // alone decide which requester each field receives. Keep the number paired with its field.
        stepCountRequesterFactory = new StepRequesterProvider(serviceFactory5, eventSenderProvider, sensorFactory,
                configurationSnapshotProvider, buildVersionProvider3, systemServiceProvider3, stageProviderFactory2, 0);
        stepCountRequesterProvider = D9.b.a(stepCountRequesterFactory);
        ServiceFactory9 serviceFactory6 = zenteTraComponent2.serviceFactory;
        D9.g_2<BuildVersion> buildVersionProvider4 = zenteTraComponent2.buildVersionProvider;
        SystemServiceProvider systemServiceProvider4 = zenteTraComponent2.systemServiceProvider;
        StageProviderFactory stageProviderFactory3 = permissionComponent.stageProviderFactory;
        stepDetectRequesterFactory = new StepRequesterProvider(serviceFactory6, eventSenderProvider, sensorFactory,
                configurationSnapshotProvider, buildVersionProvider4, systemServiceProvider4, stageProviderFactory3, 1);
        stepDetectRequesterProvider = D9.b.a(stepDetectRequesterFactory);
        D9.d_2 contextProvider4 = zenteTraComponent2.contextProvider;
        // This is not healthCheckProvider. It is built from the root context with 6 rather than
        // from the snapshot with 0. It is passed directly, without D9.b.a, and only to
        // locationProviderFactory.
        healthCheckFactory = new HealthCheckFactory(contextProvider4, 6);
        D9.g_2<LocationManager> locationManagerProvider = zenteTraComponent2.locationManagerProvider;
        StageProviderFactory stageProviderFactory4 = permissionComponent.stageProviderFactory;
        ServiceFactory9 serviceFactory7 = zenteTraComponent2.serviceFactory;
        D9.g_2<BuildVersion> buildVersionProvider5 = zenteTraComponent2.buildVersionProvider;
        // This factory is passed directly to two consumers: gpsRequesterFactory and the local
        // locationComponentFactory used by the geofence updater. The same class with a trailing 4
        // builds geofenceBreakRunnerProvider.
        locationProviderFactory = new LocationProviderFactory((R9.a_2) healthCheckFactory, (R9.a_2) locationManagerProvider,
                (R9.a_2) handlerProviderProvider, (R9.a_2) stageProviderFactory4, (R9.a_2) serviceFactory7,
                (R9.a_2) buildVersionProvider5, 3);
        ServiceFactory9 serviceFactory8 = zenteTraComponent2.serviceFactory;
        gpsRequesterFactory = new DetectorFactory(serviceFactory8, eventSenderProvider, locationProviderFactory,
                configurationSnapshotProvider, 4);
        gpsRequesterProvider = D9.b.a(gpsRequesterFactory);
        ServiceFactory9 serviceFactory9 = zenteTraComponent2.serviceFactory;
        D9.g_2<DeviceSource> deviceSourceProvider2 = zenteTraComponent2.deviceSourceProvider;
        waitingStateFactory = new WaitingStateFactory(configurationSnapshotProvider, serviceFactory9, speedMonitorProvider,
                this.coarseLocationMonitorProvider, aggregateCarConnectionMonitorProvider, onFootMonitorProvider,
                stepCountMonitorProvider, stepDetectMonitorProvider, activityMonitorProvider, eventQueueImplProvider,
                activityRecognitionSourceProvider, stepCountRequesterProvider, stepDetectRequesterProvider,
                gpsRequesterProvider, deviceSourceProvider2);
        // The raw factory stays in waitingStateFactory, but only this Impl wrapper reaches the
        // state handler. The other state factories follow the same pattern.
        waitingStateFactoryProvider = D9.d_2.a(new WaitingStateFactoryImpl(waitingStateFactory));
        startActivityMonitorFactoryProvider = D9.b.a(StartActivityMonitorFactory.InstanceHolder.INSTANCE);
        startActivityMonitorProvider = D9.b.a(new DriveStartActivityProvider(startActivityMonitorFactoryProvider,
                scopeProvider, eventQueueImplProvider, configurationSnapshotProvider));
        D9.g_2<PowerManager> powerManagerProvider = zenteTraComponent2.powerManagerProvider;
        powerStateFactory = new PowerStateFactory(powerManagerProvider, configurationSnapshotProvider, 2);
        wakelockRequesterProvider = D9.b.a(powerStateFactory);
        ServiceFactory9 serviceFactory10 = zenteTraComponent2.serviceFactory;
        // Unlike the waiting state, this adds the start activity monitor and the wakelock
        // requester. Both are assigned just above and must stay above.
        startDetectionStateFactory = new StartDetectionStateFactory(configurationSnapshotProvider, serviceFactory10,
                speedMonitorProvider, this.coarseLocationMonitorProvider, aggregateCarConnectionMonitorProvider,
                startActivityMonitorProvider, onFootMonitorProvider, stepCountMonitorProvider, stepDetectMonitorProvider,
                eventQueueImplProvider, activityRecognitionSourceProvider, stepCountRequesterProvider,
                stepDetectRequesterProvider, gpsRequesterProvider, wakelockRequesterProvider);
        startDetectionStateFactoryProvider = D9.d_2.a(new StartDetectionStateFactoryImpl(startDetectionStateFactory));
        // The stationary monitor factory and the end activity monitor factory both come from
        // location thresholds. They differ only in class and trailing number (5 and 3).
        stationaryFactory = new StationaryFactory(locationThresholdsProvider, 5);
        stationaryMonitorFactoryProvider = D9.b.a(stationaryFactory);
        endActivityMonitorFactorySource = new MonitorFactoryProvider(locationThresholdsProvider, 3);
        endActivityMonitorFactoryProvider = D9.b.a(endActivityMonitorFactorySource);
        ServiceFactory9 serviceFactory11 = zenteTraComponent2.serviceFactory;
        stationaryStateFactory = new StationaryStateFactory(configurationSnapshotProvider, serviceFactory11,
                aggregateCarConnectionMonitorProvider, speedMonitorProvider, this.coarseLocationMonitorProvider,
                eventQueueImplProvider, stationaryMonitorFactoryProvider, endActivityMonitorFactoryProvider,
                activityRecognitionSourceProvider, stepCountRequesterProvider, stepDetectRequesterProvider,
                gpsRequesterProvider, wakelockRequesterProvider);
        stationaryStateFactoryProvider = D9.d_2.a(new StationaryStateFactoryImpl(stationaryStateFactory));
        ServiceFactory9 serviceFactory12 = zenteTraComponent2.serviceFactory;
        // The confirming state takes the start detection inputs minus the step count and step
        // detect monitors.
        confirmingStateFactory = new ConfirmingStateFactory(configurationSnapshotProvider, serviceFactory12,
                speedMonitorProvider, this.coarseLocationMonitorProvider, aggregateCarConnectionMonitorProvider,
                startActivityMonitorProvider, onFootMonitorProvider, eventQueueImplProvider,
                activityRecognitionSourceProvider, stepCountRequesterProvider, stepDetectRequesterProvider,
                gpsRequesterProvider, wakelockRequesterProvider);
        confirmingStateFactoryProvider = D9.d_2.a(new ConfirmingStateFactoryImpl(confirmingStateFactory));
        ServiceFactory9 serviceFactory13 = zenteTraComponent2.serviceFactory;
        // Speed check and activity check both use GpsStateFactory with five arguments. Their
        // second and third arguments differ (speed and coarse location monitors here; settings
        // reader and activity recognition source below). Only the Impl class wrapping each one
        // tells them apart.
        speedCheckStateFactory = new GpsStateFactory(configurationSnapshotProvider, speedMonitorProvider,
                this.coarseLocationMonitorProvider, gpsRequesterProvider, serviceFactory13);
        speedCheckStateFactoryProvider = D9.d_2.a(new SpeedCheckStateFactoryImpl(speedCheckStateFactory));
        D9.d_2 stageContextProvider = this.batteryCheckStageComponent.contextProvider;
        // The settings reader is built from the battery check stage's context, not from the root
        // contextProvider. Both the activity check state and the state machine runner read it, so
        // it must precede both.
        settingsReaderProvider = D9.b.a(new SystemServiceProvider(stageContextProvider, 5));
        ServiceFactory9 serviceFactory14 = zenteTraComponent2.serviceFactory;
        activityCheckStateFactory = new GpsStateFactory(configurationSnapshotProvider, settingsReaderProvider,
                activityRecognitionSourceProvider, gpsRequesterProvider, serviceFactory14);
        activityCheckStateFactoryProvider = D9.d_2.a(new ActivityCheckStateFactoryImpl(activityCheckStateFactory));
        configStateFactory = new ConfigStateFactory(configurationSnapshotProvider);
        configStateFactoryProvider = D9.d_2.a(new ConfigStateFactoryImpl(configStateFactory));
        // The seven state factory providers go in this order: waiting, start detection,
        // stationary, confirming, speed check, activity check, config. This is the same
        // EventQueueProvider class as the event queue uses, called with a different set of
        // arguments.
        stateHandlerFactory = new EventQueueProvider(waitingStateFactoryProvider, startDetectionStateFactoryProvider,
                stationaryStateFactoryProvider, confirmingStateFactoryProvider, speedCheckStateFactoryProvider,
                activityCheckStateFactoryProvider, configStateFactoryProvider);
        stateHandlerProviderProvider = D9.b.a(stateHandlerFactory);
        ServiceFactory9 serviceFactory15 = zenteTraComponent2.serviceFactory;
        D9.g_2<EffectiveConfigSource> effectiveConfigSourceProvider = zenteTraComponent2.effectiveConfigSourceProvider;
        D9.g_2<DeviceSource> deviceSourceProvider3 = zenteTraComponent2.deviceSourceProvider;
        // The state machine runner needs the state handler, effective config, device source and
        // settings reader. The trip tracker, diagnostics reporter, restart scheduler and detecting
        // stage all depend on it.
        stateMachineRunnerFactory = new SourceFactory(3, serviceFactory15, stateHandlerProviderProvider,
                effectiveConfigSourceProvider, deviceSourceProvider3, settingsReaderProvider);
        stateMachineRunnerProvider = D9.b.a(stateMachineRunnerFactory);
        D9.g_2<UiModeManager> uiModeManagerProvider = zenteTraComponent2.uiModeManagerProvider;
        ServiceProvider dozeServiceProvider = zenteTraComponent2.dozeServiceProvider;
        // The UI mode task is built from the UiModeManager and the root dozeServiceProvider. The
        // wrapper below adds the event sender.
        uiModeTaskFactory = new AppStateFactory(uiModeManagerProvider, dozeServiceProvider);
        uiModeTaskProvider = D9.b.a(uiModeTaskFactory);
        ServiceFactory9 serviceFactory16 = zenteTraComponent2.serviceFactory;
        uiModeWrapperFactory = new ProviderFactory((D9.c_2) serviceFactory16, (R9.a_2) eventSenderProvider,
                (R9.a_2) uiModeTaskProvider, 5);
        uiModeWrapperProvider = D9.b.a(uiModeWrapperFactory);
        D9.d_2 contextProvider5 = zenteTraComponent2.contextProvider;
        // The car connection chain builds a factory from context, then a suspend task with the
        // scope, then a wrapper with the event sender, reporter and fgsControllerProvider.
        carConnectionFactorySource = new ServiceProvider(contextProvider5, 6);
        carConnectionFactoryProvider = D9.b.a(carConnectionFactorySource);
        suspendTaskFactory = new ServiceFactory7(carConnectionFactoryProvider, scopeProvider, 6);
        suspendTaskProvider = D9.b.a(suspendTaskFactory);
        ServiceFactory9 serviceFactory17 = zenteTraComponent2.serviceFactory;
        D9.g_2<Reporter> reporterProvider = zenteTraComponent2.reporterProvider;
        D9.g_2<FgsController> fgsControllerProvider = zenteTraComponent2.fgsControllerProvider;
        carConnectionWrapperSupplier = new ServiceSupplier(suspendTaskProvider, serviceFactory17, eventSenderProvider,
                reporterProvider, fgsControllerProvider, 3);
        carConnectionWrapperProvider = D9.b.a(carConnectionWrapperSupplier);
        // No state factory uses the location monitor. Only the trip tracker and global monitors
        // consume it, so it can be built this late.
        locationMonitorFactorySource = new MonitorFactoryProvider(locationThresholdsProvider, 4);
        locationMonitorFactoryProvider = D9.b.a(locationMonitorFactorySource);
        locationMonitorProvider = D9.b.a(new LocationMonitorProvider(scopeProvider, locationMonitorFactoryProvider,
                eventQueueImplProvider));
        // The trip chain runs DAO, then repository (ModuleProvider 6; geofence uses 5), then store
        // (ServiceProviderFactory3 9; 7 and 8 build other products).
        tripDaoProvider = D9.b.a(new DaoProvider(zenteTraDbProvider));
        tripRepositoryFactory = new ModuleProvider(tripDaoProvider, 6);
        tripRepositoryProvider = D9.b.a(tripRepositoryFactory);
        tripStoreProvider = D9.b.a(new ServiceProviderFactory3(tripRepositoryProvider, 9));
        // The trip tracker needs the state machine runner and the location monitor, so it must
        // follow both.
        tripTrackerProvider = D9.b.a(new TripDetectorFactory(eventQueueImplProvider, aggregateCarConnectionMonitorProvider,
                speedMonitorProvider, locationMonitorProvider, stateMachineRunnerProvider, tripStoreProvider,
                configurationSnapshotProvider));
        // This is the same HealthCheckFactory class as healthCheckProvider (0) and
        // healthCheckFactory (6), here with the snapshot and 7.
        freshLocationTaskProvider = D9.b.a(new HealthCheckFactory(configurationSnapshotProvider, 7));
        // rootComponent is the same object as the zenteTraComponent2 argument.
        ZenteTraComponent2 rootComponent = this.zenteTraComponent2;
        ServiceFactory9 serviceFactory18 = rootComponent.serviceFactory;
        // This factory is local. Only the geofence updater receives it.
        InteractiveComponentFactory locationComponentFactory = new InteractiveComponentFactory(7,
                serviceFactory18, locationProviderFactory);
        D9.g_2<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider2 = rootComponent.dirtyGeofenceTrackerProvider;
        // serviceFactory18 is passed both directly and inside locationComponentFactory.
        geofenceUpdaterProvider = D9.b.a(new GeofenceUpdaterFactory(geofenceStoreProvider, eventQueueImplProvider,
                tripStoreProvider, gpsRequesterProvider, wakelockRequesterProvider, serviceFactory18,
                dirtyGeofenceTrackerProvider2, freshLocationTaskProvider, locationComponentFactory,
                configurationSnapshotProvider));
        D9.g_2<DeviceSource> deviceSourceProvider4 = rootComponent.deviceSourceProvider;
        geofenceBreakRunnerProvider = D9.b.a(new LocationProviderFactory(geofenceStoreProvider, eventQueueImplProvider,
                eventSenderProvider, deviceSourceProvider4, locationThresholdsProvider, configurationSnapshotProvider, 4));
        BatteryCheckStageComponent stageComponent = this.batteryCheckStageComponent;
        D9.d_2 stageContextProvider2 = stageComponent.contextProvider;
        // This takes the battery check stage's context, like the settings reader.
        locationStatusStoreProvider = D9.b.a(new ServiceProvider(stageContextProvider2, 16));
        locationStatusReporterProvider = D9.b.a(new LocationStatusFactory(gpsRequesterProvider, locationStatusStoreProvider));
        D9.d_2 contextProvider6 = rootComponent.contextProvider;
        D9.g_2<com.google.android.gms.location.b> activityRecognitionClientProvider2 =
                rootComponent.activityRecognitionClientProvider;
        D9.g_2<BuildVersion> buildVersionProvider6 = rootComponent.buildVersionProvider;
        SystemServiceProvider systemServiceProvider5 = rootComponent.systemServiceProvider;
        // This is separate from activityRecognitionSourceProvider, although both read the activity
        // recognition client.
        uatSourceProvider = D9.b.a(new ServiceSupplier(contextProvider6, activityRecognitionClientProvider2,
                buildVersionProvider6, systemServiceProvider5, configurationSnapshotProvider, 4));
        // This gathers all nine monitor providers, so every monitor must already be assigned.
        globalMonitorsProvider = D9.b.a(new GlobalMonitorsProvider(speedMonitorProvider, this.coarseLocationMonitorProvider,
                startActivityMonitorProvider, aggregateCarConnectionMonitorProvider, onFootMonitorProvider,
                stepCountMonitorProvider, stepDetectMonitorProvider, locationMonitorProvider, activityMonitorProvider, 0));
        D9.g_2<DeviceSource> deviceSourceProvider5 = rootComponent.deviceSourceProvider;
        geofenceTaskProvider = D9.b.a(new GeofenceTaskFactory(geofenceRepositoryProvider, deviceSourceProvider5));
        D9.g_2<Reporter> reporterProvider2 = rootComponent.reporterProvider;
        D9.g_2<FgsController> fgsControllerProvider2 = rootComponent.fgsControllerProvider;
        this.diagnosticsReporterProvider = D9.b.a(new DiagnosticsFactory(eventQueueImplProvider, stateMachineRunnerProvider,
                reporterProvider2, fgsControllerProvider2, 5));
        D9.g_2<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider3 = rootComponent.dirtyGeofenceTrackerProvider;
        this.geofenceConfigTaskProvider = D9.b.a(new StageProviderFactory(eventQueueImplProvider,
                dirtyGeofenceTrackerProvider3, 6));
        D9.g_2<SettingsStore> settingsStoreProvider = stageComponent.settingsStoreProvider;
        D9.g_2<DeviceSource> deviceSourceProvider6 = rootComponent.deviceSourceProvider;
        // The restart scheduler reads the battery check stage's settings store and the health
        // check assigned near the top.
        this.restartSchedulerProvider = D9.b.a(new RestartFactory(5, configurationSnapshotProvider, settingsStoreProvider,
                stateMachineRunnerProvider, healthCheckProvider, deviceSourceProvider6));
        D9.g_2<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider4 = rootComponent.dirtyGeofenceTrackerProvider;
        // This must stay the last assignment. The detecting stage takes 21 providers, and each
        // must already be assigned above. The dirty geofence tracker is read from the root
        // component for the fourth time here.
        this.detectingStageProvider = D9.b.a(new DetectingStageProvider(eventQueueImplProvider,
                stateMachineRunnerProvider, gpsRequesterProvider, activityRecognitionSourceProvider,
                stepCountRequesterProvider, stepDetectRequesterProvider, uiModeWrapperProvider,
                carConnectionWrapperProvider, tripTrackerProvider, geofenceUpdaterProvider, geofenceBreakRunnerProvider,
                locationStatusReporterProvider, eventSenderProvider, uatSourceProvider, wakelockRequesterProvider,
                globalMonitorsProvider, geofenceTaskProvider, this.diagnosticsReporterProvider,
                dirtyGeofenceTrackerProvider4, this.geofenceConfigTaskProvider, this.restartSchedulerProvider));
    }
}
