/*
 * Creates a GpsBurstState for a StateChange. create() draws one value from each of the thirteen
 * providers in GpsBurstStateDependencies, in field order, and passes them after the state change
 * to the GpsBurstState constructor. The holder is set once at construction and shared by every
 * call. No provider result is cached here, so each state gets what each provider supplies at that
 * call.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states;

import app.diagnostics.ConfigurationSnapshot;
import time.TimeProvider;
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepCountRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepDetectRequester;
import com.talvario.mobilesdk.zentetra.internal.event.EventSource2;
import com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeedMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.startactivity.DriveStartActivityMonitor;
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange;
import com.talvario.mobilesdk.zentetra.internal.wakelock.WakelockRequester;

public final class GpsBurstStateFactoryImpl implements GpsBurstStateFactory {
    public final GpsBurstStateDependencies dependencies;

    public GpsBurstStateFactoryImpl(GpsBurstStateDependencies gpsBurstStateDependencies) {
        this.dependencies = gpsBurstStateDependencies;
    }

    @Override
    public GpsBurstState create(StateChange stateChange) {
        GpsBurstStateDependencies gpsBurstStateDependencies = this.dependencies;
        // Explicit cast because the container is untyped; a value of any other type throws
        // ClassCastException here.
        ConfigurationSnapshot configurationSnapshot = (ConfigurationSnapshot) gpsBurstStateDependencies.container.get();
        // Typed providers cast implicitly, so a miswired one fails on its own line rather than
        // inside the state.
        SpeedMonitor speedMonitor = gpsBurstStateDependencies.speedMonitorProvider.get();
        CoarseSpeedMonitor coarseSpeedMonitor = gpsBurstStateDependencies.coarseSpeedMonitorProvider.get();
        AggregateCarConnectionMonitor aggregateCarConnectionMonitor = gpsBurstStateDependencies.aggregateCarConnectionMonitorProvider.get();
        DriveStartActivityMonitor driveStartActivityMonitor = gpsBurstStateDependencies.driveStartActivityMonitorProvider.get();
        OnFootMonitor onFootMonitor = gpsBurstStateDependencies.onFootMonitorProvider.get();
        // Raw provider, so the cast is written out.
        TimeProvider timeProvider = (TimeProvider) gpsBurstStateDependencies.timeProviderFactory.get();
        EventSource2 eventSource = gpsBurstStateDependencies.eventSourceProvider.get();
        UaRequester uaRequester = gpsBurstStateDependencies.uaRequesterProvider.get();
        StepCountRequester stepCountRequester = gpsBurstStateDependencies.stepCountRequesterProvider.get();
        StepDetectRequester stepDetectRequester = gpsBurstStateDependencies.stepDetectRequesterProvider.get();
        GpsRequester gpsRequester = gpsBurstStateDependencies.gpsRequesterProvider.get();
        WakelockRequester wakelockRequester = gpsBurstStateDependencies.wakelockRequesterProvider.get();
        // The fourteen arguments go in fetch order, with the state change first.
        return new GpsBurstState(stateChange, configurationSnapshot, speedMonitor, coarseSpeedMonitor, aggregateCarConnectionMonitor, driveStartActivityMonitor, onFootMonitor, timeProvider, eventSource, uaRequester, stepCountRequester, stepDetectRequester, gpsRequester, wakelockRequester);
    }
}
