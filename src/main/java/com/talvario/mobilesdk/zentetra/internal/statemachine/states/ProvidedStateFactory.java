/*
 * Implements DeadStateFactory by building a DeadState from the state change and a
 * ConfigurationSnapshot taken from the container of ProvidedStateDependencies. Each create() call
 * returns a new state.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states;

import dependencies.ProvidedStateDependencies;
import app.diagnostics.ConfigurationSnapshot;
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange;

public final class ProvidedStateFactory implements DeadStateFactory {
    public final ProvidedStateDependencies dependencies;

    public ProvidedStateFactory(ProvidedStateDependencies providedStateDependencies) {
        this.dependencies = providedStateDependencies;
    }

    @Override
    public DeadState create(StateChange stateChange) {
        ProvidedStateDependencies providedStateDependencies = this.dependencies;
        // The container result is untyped, so the cast throws ClassCastException on any other
        // value.
        ConfigurationSnapshot configurationSnapshot = (ConfigurationSnapshot) providedStateDependencies.container.get();
        return new DeadState(stateChange, configurationSnapshot);
    }
}
