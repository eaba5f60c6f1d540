/*
 * Creates a FlyingState for a StateChange from five collaborators held in an untyped StateArgs: a
 * ConfigurationSnapshot, speed and coarse-speed monitors, a GPS requester and a time provider.
 * Each createState() call reads the slots afresh and returns a new state.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states;

import javax.inject.Provider;
import app.diagnostics.ConfigurationSnapshot;
import dagger.internal.InstanceFactory;
import time.TimeProvider;
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester;
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeedMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor;
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange;

/**
 * StateArgs slots are read by position: first the InstanceFactory, then providers of SpeedMonitor,
 * CoarseSpeedMonitor and GpsRequester, and fifth a Provider.
 */
public final class FlyingStateFactoryImpl implements FlyingStateFactory {
    public final StateArgs dependencies;

    public FlyingStateFactoryImpl(StateArgs stateArgs) {
        this.dependencies = stateArgs;
    }

    @Override
    public FlyingState createState(StateChange stateChange) {
        StateArgs stateArgs = this.dependencies;
        // Each slot gets two casts. The first, to its holder type, fails before get() runs if the
        // slot holds something else; the second, to the value type, fails after.
        ConfigurationSnapshot configurationSnapshot = (ConfigurationSnapshot) ((InstanceFactory) stateArgs.first).get();
        SpeedMonitor speedMonitor = (SpeedMonitor) ((Provider) stateArgs.second).get();
        CoarseSpeedMonitor coarseSpeedMonitor = (CoarseSpeedMonitor) ((Provider) stateArgs.third).get();
        GpsRequester gpsRequester = (GpsRequester) ((Provider) stateArgs.fourth).get();
        TimeProvider timeProvider = (TimeProvider) ((Provider) stateArgs.fifth).get();
        return new FlyingState(stateChange, configurationSnapshot, speedMonitor, coarseSpeedMonitor, gpsRequester, timeProvider);
    }
}
