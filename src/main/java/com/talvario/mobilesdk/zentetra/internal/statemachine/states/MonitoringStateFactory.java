/*
 * Builds a new UaBurstState for each StateChange. Each create() call asks every provider in
 * MonitoringStateDependencies once and passes the results positionally.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states;

import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange;

import app.diagnostics.ConfigurationSnapshot;
import time.TimeProvider;

public final class MonitoringStateFactory implements UaBurstStateFactory {
    public final MonitoringStateDependencies dependencies;

    public MonitoringStateFactory(MonitoringStateDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final UaBurstState create(StateChange stateChange) {
        var deps = dependencies;
        // The context holder's value is cast to ConfigurationSnapshot; a value of a different type
        // fails here with a ClassCastException.
        var config = (ConfigurationSnapshot) deps.stateMachineContext.get();
        var speedMonitor = deps.speedMonitorProvider.get();
        var coarseLocationMonitor = deps.coarseLocationMonitorProvider.get();
        var aggregateCarConnectionMonitor = deps.aggregateCarConnectionMonitorProvider.get();
        var startActivityMonitor = deps.startActivityMonitorProvider.get();
        var onFootMonitor = deps.onFootMonitorProvider.get();
        var stepCountMonitor = deps.stepCountMonitorProvider.get();
        var stepDetectMonitor = deps.stepDetectMonitorProvider.get();
        // Despite the local name, this value comes from the scheduler provider and is cast to
        // TimeProvider; the event bus provider's value is the next argument, eventSource.
        var eventBus = (TimeProvider) deps.scheduler.get();
        var eventSource = deps.eventBusProvider.get();
        var activityDataSource = deps.activityDataSourceProvider.get();
        var sensorDataSource = deps.sensorDataSourceProvider.get();
        var motionSensorDataSource = deps.motionSensorDataSourceProvider.get();
        var gpsDataSource = deps.gpsDataSourceProvider.get();
        var wakeLockManager = deps.wakeLockManagerProvider.get();
        // Argument order must match UaBurstState's constructor: stateChange, config, the seven
        // monitors, the TimeProvider, the event source, the four data sources, then the wakelock
        // requester.
        return new UaBurstState(stateChange, config, speedMonitor, coarseLocationMonitor, aggregateCarConnectionMonitor, startActivityMonitor, onFootMonitor, stepCountMonitor, stepDetectMonitor, eventBus, eventSource, activityDataSource, sensorDataSource, motionSensorDataSource, gpsDataSource, wakeLockManager);
    }
}
