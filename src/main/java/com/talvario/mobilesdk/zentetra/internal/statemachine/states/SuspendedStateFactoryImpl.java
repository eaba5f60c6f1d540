/*
 * Creates a SuspendedState for a StateChange from five collaborators stored in a shared StateArgs:
 * a ConfigurationSnapshot, a config refresher, activity and GPS requesters, and a time provider.
 * Every create() call reads all five slots again and returns a new state.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states;

import javax.inject.Provider;
import app.diagnostics.ConfigurationSnapshot;
import dagger.internal.InstanceFactory;
import time.TimeProvider;
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester;
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange;
import config.ConfigRefresher;

/**
 * Reads StateArgs by position: a InstanceFactory, then providers of ConfigRefresher, UaRequester and
 * GpsRequester, and fifth a Provider.
 */
public final class SuspendedStateFactoryImpl implements SuspendedStateFactory {
    public final StateArgs dependencies;

    public SuspendedStateFactoryImpl(StateArgs stateArgs) {
        this.dependencies = stateArgs;
    }

    @Override
    public SuspendedState create(StateChange stateChange) {
        StateArgs stateArgs = this.dependencies;
        // Each slot gets two casts. The holder cast fails before get() runs if the slot holds
        // another type; the value cast fails after.
        ConfigurationSnapshot configurationSnapshot = (ConfigurationSnapshot) ((InstanceFactory) stateArgs.first).get();
        ConfigRefresher configRefresher = (ConfigRefresher) ((Provider) stateArgs.second).get();
        UaRequester uaRequester = (UaRequester) ((Provider) stateArgs.third).get();
        GpsRequester gpsRequester = (GpsRequester) ((Provider) stateArgs.fourth).get();
        TimeProvider timeProvider = (TimeProvider) ((Provider) stateArgs.fifth).get();
        // The state change goes through unchecked as the first argument.
        return new SuspendedState(stateChange, configurationSnapshot, configRefresher, uaRequester, gpsRequester, timeProvider);
    }
}
