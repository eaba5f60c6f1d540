/*
 * Hilt builder that collects a saved-state handle and a view-model lifecycle, then creates the
 * view-model component over the app and retained components. Both setters reject null at once and
 * return the builder so calls can be chained. build checks that both were set before constructing.
 */
package builders;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.dwdemo.core.sdk.DwRetainedComponentImpl;
import com.talvario.dwdemo.core.sdk.DwViewModelComponentImpl;
import com.talvario.dwdemo.core.sdk.LocationManagerSpy;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds the view-model component for one view model over the singleton and activity-retained
 * components.
 */
public final class ComponentBuilder implements ViewModelComponentBuilder {
    public final LocationManagerSpy appComponent;
    public final int id;
    public final DwRetainedComponentImpl retainedComponent;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    /**
     * The app and retained components arrive here. The two setters fill the remaining fields
     * later, before build.
     */
    public ComponentBuilder(LocationManagerSpy appComponent, int id, DwRetainedComponentImpl retainedComponent) {
        this.appComponent = appComponent;
        this.id = id;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public ComponentBuilder savedStateHandle(SavedStateHandle handle) {
        // Rejecting null here makes a missing handle fail at the setter rather than later inside
        // the component.
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public ComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
        return this;
    }

    @Override
    public ViewModelComponent build() {
        // Throws IllegalStateException naming the type if either setter was skipped.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
        // Every call to build creates a new component from the current fields.
        return new DwViewModelComponentImpl(appComponent, retainedComponent, savedStateHandle);
    }
}
