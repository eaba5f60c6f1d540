package dependencies;

import dagger.internal.InstanceFactory;

/** What the dead state's factory reads: the container of the configuration snapshot. */
public final class ProvidedStateDependencies {
    public final InstanceFactory container;

    public ProvidedStateDependencies(InstanceFactory container) {
        this.container = container;
    }
}
