package com.talvario.mobilesdk.zentetra.internal.statemachine.states;

import dependencies.ProvidedStateDependencies;
import app.diagnostics.ConfigurationSnapshot;
import dagger.internal.InstanceFactory;
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange;

/**
 * Builds a DeadState for each state change. Of its dependencies, only the configuration held by
 * the container is used.
 */
public final class ProvidedStateFactory implements DeadStateFactory {
    public final ProvidedStateDependencies dependencies;

    public ProvidedStateFactory(ProvidedStateDependencies providedStateDependencies) {
        this.dependencies = providedStateDependencies;
    }

    @Override
    public DeadState create(StateChange stateChange) {
        ProvidedStateDependencies providedStateDependencies = this.dependencies;
        // The container field is cast here, so it must hold a InstanceFactory, or create() throws
        // ClassCastException.
        ConfigurationSnapshot configurationSnapshot = (ConfigurationSnapshot) ((InstanceFactory) providedStateDependencies.container).get();
        return new DeadState(stateChange, configurationSnapshot);
    }
}
