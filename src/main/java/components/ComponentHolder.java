package components;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Held by the application: its singleton component, which the activity, receiver and service
 * bases reach by testing the application for a GeneratedComponentManager.
 */
public interface ComponentHolder extends GeneratedComponentManager<Object> {
    Object getComponent();

    @Override
    default Object generatedComponent() {
        return getComponent();
    }
}
