/*
 * Dagger factory that assembles a DetectingStageImpl from twenty-one injected dependencies. The
 * constructor only stores one provider per dependency, and nothing is resolved until get() is
 * called. Each get() call asks every provider for its value, in the same order as the constructor
 * parameters. It passes the results positionally into a new DetectingStageImpl, so every call
 * returns a separate stage object wired to whatever each provider hands back at that moment.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.detecting;

import dagger.internal.Factory;
import javax.inject.Provider;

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
import fgscontroller.FgsController;
import app.zentetra.wiring.GlobalMonitors;

/**
 * Implements dagger.internal.Factory without a type argument, so get() is declared to return
 * Object and callers must cast the result to the stage type they expect.
 */
public final class DetectingStageProvider implements Factory {
    /**
     * These typed fields receive raw Provider arguments, so a provider of the wrong type is
     * accepted at construction. It only fails with a ClassCastException when get() assigns its
     * value to the typed local. Field names follow the constructor parameters rather than the
     * types they supply: this one yields the SuspendAction passed first to DetectingStageImpl.
     */
    public final Provider<SuspendAction> eventBusProvider;
    /**
     * Yields the StateMachineRunner passed second to DetectingStageImpl.
     */
    public final Provider<StateMachineRunner> stateMachineProvider;
    public final Provider<GpsRequester> gpsSourceProvider;
    public final Provider<UaRequester> activitySourceProvider;
    public final Provider<StepCountRequester> sensorSourceProvider;
    public final Provider<StepDetectRequester> sensorDataProvider;
    public final Provider<UiModeTask> uiModeProvider;
    public final Provider<SuspendTask> carSourceProvider;
    public final Provider<FreshLocationTask> tripProvider;
    public final Provider<GeofenceConfigTask> geofenceManagerProvider;
    public final Provider<GeofenceBreakRunner> manualGeofenceBreaksProvider;
    /**
     * Named sessionProvider but yields the FgsController, passed twelfth to DetectingStageImpl.
     */
    public final Provider<FgsController> sessionProvider;
    public final Provider<EventListener> eventDispatcherProvider;
    public final Provider<UatSource> uatSourceProvider;
    public final Provider<WakelockRequester> wakeLockProvider;
    /**
     * Supplies the GlobalMonitors instance, passed sixteenth to DetectingStageImpl.
     */
    public final Provider<GlobalMonitors> clockProvider;
    public final Provider<GeofenceTask> geofenceTrackerProvider;
    public final Provider<DiagnosticsReporter> diagnosticsProvider;
    public final Provider<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider;
    public final Provider<GeofenceSuspendTask> geofenceStoreProvider;
    /**
     * The only field typed as dagger.internal.Provider with no type argument, so get() casts its
     * value to RestartRequestsProvider explicitly and a provider of another type fails there with
     * a ClassCastException.
     */
    public final dagger.internal.Provider restartHandlerProvider;

    /**
     * Parameters are taken in exactly the order DetectingStageImpl receives them, and each is
     * stored unchanged. No provider is called here, so constructing this factory has no effect on
     * the dependencies.
     */
    public DetectingStageProvider(
            Provider eventQueue,
            Provider stateMachine,
            Provider gpsSource,
            Provider activitySource,
            Provider sensorSource,
            Provider sensorData,
            Provider uiModeSourceFactory,
            Provider carSource,
            Provider tripSourceFactory,
            Provider geofenceManagerFactory,
            Provider manualGeofenceBreaksFactory,
            Provider sessionProvider,
            Provider eventDispatcher,
            Provider uatSourceFactory,
            Provider wakeLock,
            Provider clockFactory,
            Provider geofenceTracker,
            Provider diagnosticsReporter,
            Provider dirtyGeofenceTracker,
            Provider geofenceStore,
            dagger.internal.Provider restartHandler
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

    /**
     * Resolves all providers before constructing anything: if any provider throws, the exception
     * propagates and no DetectingStageImpl is created. Whether two calls share dependency
     * instances depends on the bindings behind each provider, not on this method.
     */
    @Override
    public final Object get() {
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
        // Unlike the other twenty lookups, this value needs an explicit cast because the field
        // holds an untyped dagger.internal.Provider.
        RestartRequestsProvider restartHandler = (RestartRequestsProvider) this.restartHandlerProvider.get();
        // Returns a new DetectingStageImpl on every call, with the locals passed in the order they
        // were fetched. The result is typed Object because of the raw Factory interface.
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
