package managers;

import activitycomponent.ActivityComponentBuilder;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Entry point of the activity component, under the app's names, for Hilt's ActivityComponentManager.
 */
public final class ActivityComponents {
    private ActivityComponents() {}

    /** On the activity-retained component: builds the activity component. */
    public interface BuilderEntryPoint extends ActivityComponentManager.ActivityComponentBuilderEntryPoint {
        ActivityComponentBuilder getActivityComponentBuilder();

        @Override
        default dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            return getActivityComponentBuilder();
        }
    }
}
