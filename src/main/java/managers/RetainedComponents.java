package managers;

import components.ComponentBuilder;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;


/**
 * Entry points of the activity-retained component, under the app's names, for Hilt's
 * ActivityRetainedComponentManager.
 */
public final class RetainedComponents {
    private RetainedComponents() {}

    /** On the singleton component: builds the activity-retained component. */
    public interface BuilderEntryPoint extends HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
        ComponentBuilder createComponentBuilder();

        @Override
        default ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return createComponentBuilder();
        }
    }

    /** On the activity-retained component: its lifecycle. */
    public interface LifecycleEntryPoint extends HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        ActivityRetainedLifecycle getCoordinator();

        @Override
        default ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return getCoordinator();
        }
    }
}
