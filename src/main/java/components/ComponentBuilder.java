/*
 * Builds the retained component as Hilt's builder contract expects: the saved-state holder is set
 * first, then build() checks that it was set and wraps the stored singleton-level component in a
 * new DwRetainedComponentImpl. The id and the holder stay on the builder; build() passes neither
 * on.
 */
package components;

import com.talvario.dwdemo.core.sdk.DwRetainedComponentImpl;
import com.talvario.dwdemo.core.sdk.LocationManagerSpy;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/**
 * Builds the activity-retained component over the singleton component.
 */
public final class ComponentBuilder implements ActivityRetainedComponentBuilder {
    public final int id;
    public final LocationManagerSpy component;
    public SavedStateHandleHolder savedStateHandleHolder;

    public ComponentBuilder(int id, LocationManagerSpy component) {
        this.id = id;
        this.component = component;
    }

    @Override
    public ComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        // Calling build() before savedStateHandleHolder fails here rather than building without a
        // holder.
        Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
        return new DwRetainedComponentImpl(component);
    }
}
