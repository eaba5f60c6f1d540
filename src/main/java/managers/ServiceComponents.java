package managers;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

/**
 * Entry point of the service component for Hilt's ServiceComponentManager.
 */
public final class ServiceComponents {
    private ServiceComponents() {}

    /** On the singleton component: builds the service component. */
    public interface BuilderEntryPoint extends ServiceComponentManager.ServiceComponentBuilderEntryPoint {}
}
