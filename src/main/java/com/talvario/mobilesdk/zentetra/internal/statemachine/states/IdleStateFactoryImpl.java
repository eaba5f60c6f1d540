/*
 * Creates an IdleState for a StateChange. It takes one value from each of the fifteen providers in
 * IdleStateDependencies and passes them, after the state change, to the IdleState constructor. The
 * holder is fixed at construction and shared by every call. Values are fetched in field order,
 * which is also their order in the constructor call, and nothing is cached between calls.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states;

import app.diagnostics.ConfigurationSnapshot;
import time.TimeProvider;
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepCountRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepDetectRequester;
import com.talvario.mobilesdk.zentetra.internal.event.EventSource2;
import com.talvario.mobilesdk.zentetra.internal.monitors.activity.ActivityMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeedMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.stepcount.StepCountMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect.StepDetectMonitor;
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange;
import listener.ExperimentListener;

public final class IdleStateFactoryImpl implements IdleStateFactory {
    public final IdleStateDependencies dependencies;

    public IdleStateFactoryImpl(IdleStateDependencies idleStateDependencies) {
        this.dependencies = idleStateDependencies;
    }

    @Override
    public IdleState create(StateChange stateChange) {
        IdleStateDependencies idleStateDependencies = this.dependencies;
        // Explicit cast from the untyped container; a wrong type throws ClassCastException here,
        // before any other provider is called.
        ConfigurationSnapshot configurationSnapshot = (ConfigurationSnapshot) idleStateDependencies.container.get();
        // Typed providers cast implicitly, so a miswired one fails with ClassCastException on its
        // own line.
        SpeedMonitor speedMonitor = idleStateDependencies.speedMonitorProvider.get();
        CoarseSpeedMonitor coarseSpeedMonitor = idleStateDependencies.coarseSpeedMonitorProvider.get();
        AggregateCarConnectionMonitor aggregateCarConnectionMonitor = idleStateDependencies.aggregateCarConnectionMonitorProvider.get();
        OnFootMonitor onFootMonitor = idleStateDependencies.onFootMonitorProvider.get();
        // These are the monitor-side step providers; their requester counterparts are fetched
        // separately below.
        StepCountMonitor stepCountMonitor = idleStateDependencies.stepCountMonitorProvider.get();
        StepDetectMonitor stepDetectMonitor = idleStateDependencies.stepDetectMonitorProvider.get();
        ActivityMonitor activityMonitor = idleStateDependencies.activityMonitorProvider.get();
        EventSource2 eventSource = idleStateDependencies.eventSourceProvider.get();
        UaRequester uaRequester = idleStateDependencies.uaRequesterProvider.get();
        StepCountRequester stepCountRequester = idleStateDependencies.stepCountRequesterProvider.get();
        StepDetectRequester stepDetectRequester = idleStateDependencies.stepDetectRequesterProvider.get();
        GpsRequester gpsRequester = idleStateDependencies.gpsRequesterProvider.get();
        // The time provider comes late here, matching its field position rather than its
        // constructor slot in the holder.
        TimeProvider timeProvider = (TimeProvider) idleStateDependencies.timeProviderFactory.get();
        ExperimentListener experimentListener = idleStateDependencies.experimentListenerProvider.get();
        // Returns a new IdleState on each call, with sixteen arguments in total.
        return new IdleState(stateChange, configurationSnapshot, speedMonitor, coarseSpeedMonitor, aggregateCarConnectionMonitor, onFootMonitor, stepCountMonitor, stepDetectMonitor, activityMonitor, eventSource, uaRequester, stepCountRequester, stepDetectRequester, gpsRequester, timeProvider, experimentListener);
    }
}
