package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.detecting;

import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.car.SuspendTask;
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepCountRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepDetectRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.uat.UatSource;
import com.talvario.mobilesdk.zentetra.internal.datasources.uimode.UiModeTask;
import com.talvario.mobilesdk.zentetra.internal.diagnostics.DiagnosticsReporter;
import com.talvario.mobilesdk.zentetra.internal.event.EventListener;
import com.talvario.mobilesdk.zentetra.internal.event.SuspendAction;
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceConfigTask;
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceSuspendTask;
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceTask;
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker;
import com.talvario.mobilesdk.zentetra.internal.geofence.manualgeofencebreaks.GeofenceBreakRunner;
import com.talvario.mobilesdk.zentetra.internal.restart.RestartRequestsProvider;
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateMachineRunner;
import com.talvario.mobilesdk.zentetra.internal.trip.FreshLocationTask;
import com.talvario.mobilesdk.zentetra.internal.wakelock.WakelockRequester;
import foreground.FgsController;
import app.zentetra.wiring.GlobalMonitors;

/**
 * Builds a new DetectingStageImpl on every get() and caches nothing here, so whether the
 * twenty-one dependencies are shared depends only on what each injected source returns.
 */
public final class DetectingStageProvider implements D9.c_2 {
    public final R9.a_2<SuspendAction> eventBusProvider;
    public final R9.a_2<StateMachineRunner> stateMachineProvider;
    public final R9.a_2<GpsRequester> gpsSourceProvider;
    public final R9.a_2<UaRequester> activitySourceProvider;
    public final R9.a_2<StepCountRequester> sensorSourceProvider;
    public final R9.a_2<StepDetectRequester> sensorDataProvider;
    public final R9.a_2<UiModeTask> uiModeProvider;
    public final R9.a_2<SuspendTask> carSourceProvider;
    public final R9.a_2<FreshLocationTask> tripProvider;
    public final R9.a_2<GeofenceConfigTask> geofenceManagerProvider;
    public final R9.a_2<GeofenceBreakRunner> manualGeofenceBreaksProvider;
    public final R9.a_2<FgsController> sessionProvider;
    public final R9.a_2<EventListener> eventDispatcherProvider;
    public final R9.a_2<UatSource> uatSourceProvider;
    public final R9.a_2<WakelockRequester> wakeLockProvider;
    public final R9.a_2<GlobalMonitors> clockProvider;
    public final R9.a_2<GeofenceTask> geofenceTrackerProvider;
    public final R9.a_2<DiagnosticsReporter> diagnosticsProvider;
    public final R9.a_2<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider;
    public final R9.a_2<GeofenceSuspendTask> geofenceStoreProvider;
    /**
     * This field is the only one without a type parameter, which is why get() casts its result
     * explicitly.
     */
    public final D9.g_2 restartHandlerProvider;

    /**
     * Parameters are raw types assigned to generic fields, so a source of the wrong type is not
     * caught here; it fails with ClassCastException when get() reads it.
     */
    public DetectingStageProvider(
            R9.a_2 eventQueue,
            R9.a_2 stateMachine,
            R9.a_2 gpsSource,
            R9.a_2 activitySource,
            R9.a_2 sensorSource,
            R9.a_2 sensorData,
            R9.a_2 uiModeSourceFactory,
            R9.a_2 carSource,
            R9.a_2 tripSourceFactory,
            R9.a_2 geofenceManagerFactory,
            R9.a_2 manualGeofenceBreaksFactory,
            R9.a_2 sessionProvider,
            R9.a_2 eventDispatcher,
            R9.a_2 uatSourceFactory,
            R9.a_2 wakeLock,
            R9.a_2 clockFactory,
            R9.a_2 geofenceTracker,
            R9.a_2 diagnosticsReporter,
            R9.a_2 dirtyGeofenceTracker,
            R9.a_2 geofenceStore,
            D9.g_2 restartHandler
    ) {
        this.eventBusProvider = eventQueue;
        this.stateMachineProvider = stateMachine;
        this.gpsSourceProvider = gpsSource;
        this.activitySourceProvider = activitySource;
        this.sensorSourceProvider = sensorSource;
        this.sensorDataProvider = sensorData;
        this.uiModeProvider = uiModeSourceFactory;
        this.carSourceProvider = carSource;
        this.tripProvider = tripSourceFactory;
        this.geofenceManagerProvider = geofenceManagerFactory;
        this.manualGeofenceBreaksProvider = manualGeofenceBreaksFactory;
        this.sessionProvider = sessionProvider;
        this.eventDispatcherProvider = eventDispatcher;
        this.uatSourceProvider = uatSourceFactory;
        this.wakeLockProvider = wakeLock;
        this.clockProvider = clockFactory;
        this.geofenceTrackerProvider = geofenceTracker;
        this.diagnosticsProvider = diagnosticsReporter;
        this.dirtyGeofenceTrackerProvider = dirtyGeofenceTracker;
        this.geofenceStoreProvider = geofenceStore;
        this.restartHandlerProvider = restartHandler;
    }

    @Override
    public final Object get() {
        // Dependencies are resolved in constructor order. Field names such as eventBusProvider and
        // clockProvider do not match the types they yield, so go by each declared type parameter
        // when rewiring.
        SuspendAction eventQueue = this.eventBusProvider.get();
        StateMachineRunner stateMachine = this.stateMachineProvider.get();
        GpsRequester gpsSource = this.gpsSourceProvider.get();
        UaRequester activitySource = this.activitySourceProvider.get();
        StepCountRequester sensorSource = this.sensorSourceProvider.get();
        StepDetectRequester sensorData = this.sensorDataProvider.get();
        UiModeTask uiModeSource = this.uiModeProvider.get();
        SuspendTask carSource = this.carSourceProvider.get();
        FreshLocationTask tripSource = this.tripProvider.get();
        GeofenceConfigTask geofenceManager = this.geofenceManagerProvider.get();
        GeofenceBreakRunner manualGeofenceBreaks = this.manualGeofenceBreaksProvider.get();
        FgsController session = this.sessionProvider.get();
        EventListener eventDispatcher = this.eventDispatcherProvider.get();
        UatSource uatSource = this.uatSourceProvider.get();
        WakelockRequester wakeLock = this.wakeLockProvider.get();
        GlobalMonitors clock = this.clockProvider.get();
        GeofenceTask geofenceTracker = this.geofenceTrackerProvider.get();
        DiagnosticsReporter diagnosticsReporter = this.diagnosticsProvider.get();
        DirtyGeofenceTracker dirtyGeofenceTracker = this.dirtyGeofenceTrackerProvider.get();
        GeofenceSuspendTask geofenceStore = this.geofenceStoreProvider.get();
        // A wrong binding throws ClassCastException here, but only after the twenty earlier
        // sources have already been resolved.
        RestartRequestsProvider restartHandler = (RestartRequestsProvider) this.restartHandlerProvider.get();
        return new DetectingStageImpl(
                eventQueue,
                stateMachine,
                gpsSource,
                activitySource,
                sensorSource,
                sensorData,
                uiModeSource,
                carSource,
                tripSource,
                geofenceManager,
                manualGeofenceBreaks,
                session,
                eventDispatcher,
                uatSource,
                wakeLock,
                clock,
                geofenceTracker,
                diagnosticsReporter,
                dirtyGeofenceTracker,
                geofenceStore,
                restartHandler
        );
    }
}
