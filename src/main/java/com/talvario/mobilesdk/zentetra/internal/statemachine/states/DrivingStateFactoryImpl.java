/*
 * Creates a DrivingState for a given StateChange. It pulls one value from each of the thirteen
 * providers in DrivingStateDependencies and passes them, together with the state change, to the
 * DrivingState constructor. The dependency holder is fixed at construction. Every create() call
 * re-queries every provider, so each new state gets whatever instance each provider hands out at
 * that moment.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states;

import app.diagnostics.ConfigurationSnapshot;
import time.TimeProvider;
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepCountRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepDetectRequester;
import com.talvario.mobilesdk.zentetra.internal.event.EventSource2;
import com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeedMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.endactivity.DriveEndActivityMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.stationary.StationaryMonitor;
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange;
import com.talvario.mobilesdk.zentetra.internal.wakelock.WakelockRequester;

public final class DrivingStateFactoryImpl implements DrivingStateFactory {
    public final DrivingStateDependencies dependencies;

    public DrivingStateFactoryImpl(DrivingStateDependencies drivingStateDependencies) {
        this.dependencies = drivingStateDependencies;
    }

    /**
     * The StateChange is passed through untouched as the first constructor argument. It is not
     * read here, so a null one reaches DrivingState as is.
     */
    @Override
    public DrivingState create(StateChange stateChange) {
        DrivingStateDependencies drivingStateDependencies = this.dependencies;
        // The container is untyped, hence the explicit cast. The typed providers below cast
        // implicitly, so a wrongly wired one also throws ClassCastException on its own line.
        ConfigurationSnapshot configurationSnapshot = (ConfigurationSnapshot) drivingStateDependencies.container.get();
        AggregateCarConnectionMonitor aggregateCarConnectionMonitor = drivingStateDependencies.aggregateCarConnectionMonitorProvider.get();
        SpeedMonitor speedMonitor = drivingStateDependencies.speedMonitorProvider.get();
        CoarseSpeedMonitor coarseSpeedMonitor = drivingStateDependencies.coarseSpeedMonitorProvider.get();
        // The time provider field is raw and needs the explicit cast too.
        TimeProvider timeProvider = (TimeProvider) drivingStateDependencies.timeProviderFactory.get();
        EventSource2 eventSource = drivingStateDependencies.eventSourceProvider.get();
        StationaryMonitor.StationaryMonitorFactory stationaryMonitorFactory = drivingStateDependencies.stationaryMonitorFactoryProvider.get();
        DriveEndActivityMonitor.Factory driveEndActivityMonitorFactory = drivingStateDependencies.driveEndActivityMonitorFactoryProvider.get();
        UaRequester uaRequester = drivingStateDependencies.uaRequesterProvider.get();
        StepCountRequester stepCountRequester = drivingStateDependencies.stepCountRequesterProvider.get();
        StepDetectRequester stepDetectRequester = drivingStateDependencies.stepDetectRequesterProvider.get();
        GpsRequester gpsRequester = drivingStateDependencies.gpsRequesterProvider.get();
        WakelockRequester wakelockRequester = drivingStateDependencies.wakelockRequesterProvider.get();
        // A new DrivingState on every call; nothing is cached in this factory.
        return new DrivingState(stateChange, configurationSnapshot, aggregateCarConnectionMonitor, speedMonitor, coarseSpeedMonitor, timeProvider, eventSource, stationaryMonitorFactory, driveEndActivityMonitorFactory, uaRequester, stepCountRequester, stepDetectRequester, gpsRequester, wakelockRequester);
    }
}
