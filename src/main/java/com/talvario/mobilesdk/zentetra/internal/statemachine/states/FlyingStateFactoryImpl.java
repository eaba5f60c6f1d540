package com.talvario.mobilesdk.zentetra.internal.statemachine.states;

import di.Provider;
import app.diagnostics.ConfigurationSnapshot;
import app.di2.Container;
import sensor.TimeProviderFactory;
import time.TimeProvider;
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester;
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeedMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor;
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange;

/**
 * StateArgs slots are read by position: first the Container, then providers of SpeedMonitor,
 * CoarseSpeedMonitor and GpsRequester, and fifth a TimeProviderFactory.
 */
public final class FlyingStateFactoryImpl implements FlyingStateFactory {
    public final StateArgs dependencies;

    public FlyingStateFactoryImpl(StateArgs stateArgs) {
        this.dependencies = stateArgs;
    }

    @Override
    public FlyingState createState(StateChange stateChange) {
        StateArgs stateArgs = this.dependencies;
        ConfigurationSnapshot configurationSnapshot = (ConfigurationSnapshot) ((Container) stateArgs.first).instance;
        SpeedMonitor speedMonitor = (SpeedMonitor) ((Provider) stateArgs.second).get();
        CoarseSpeedMonitor coarseSpeedMonitor = (CoarseSpeedMonitor) ((Provider) stateArgs.third).get();
        GpsRequester gpsRequester = (GpsRequester) ((Provider) stateArgs.fourth).get();
        TimeProvider timeProvider = (TimeProvider) ((TimeProviderFactory) stateArgs.fifth).get();
        return new FlyingState(stateChange, configurationSnapshot, speedMonitor, coarseSpeedMonitor, gpsRequester, timeProvider);
    }
}
