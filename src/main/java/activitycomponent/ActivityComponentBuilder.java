/*
 * Hilt builder for the activity-level component: the caller sets the activity through activity(),
 * then calls build(), which creates DwActivityComponentImpl from the app and retained components
 * given to the constructor.
 */
package activitycomponent;

import android.app.Activity;

import com.talvario.dwdemo.core.sdk.DwActivityComponentImpl;
import com.talvario.dwdemo.core.sdk.DwRetainedComponentImpl;
import com.talvario.dwdemo.core.sdk.LocationManagerSpy;

import dagger.hilt.android.components.ActivityComponent;
import dagger.internal.Preconditions;

/**
 * Builds the activity component over the singleton and activity-retained components.
 */
public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public final LocationManagerSpy appComponent;
    public final DwRetainedComponentImpl retainedComponent;
    public Activity activity;

    public ActivityComponentBuilder(LocationManagerSpy appComponent, DwRetainedComponentImpl retainedComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        // checkNotNull throws NullPointerException on a null activity, so the error shows up when
        // the activity is set rather than later at build().
        this.activity = Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public ActivityComponent build() {
        // build() throws IllegalStateException naming Activity if activity() was never called;
        // calling activity() again keeps only the last value.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new DwActivityComponentImpl(appComponent, retainedComponent);
    }
}
