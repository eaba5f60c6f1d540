/*
 * Activity-retained component that hands out activity component builders and one retained
 * lifecycle object. DoubleCheck wraps the coordinator provider, so the first getCoordinator call
 * creates a RetainedLifecycleImpl and later calls return that same object.
 */
package com.talvario.dwdemo.core.sdk;

import activitycomponent.ActivityComponentBuilder;

import dagger.internal.Provider;
import dagger.internal.DoubleCheck;

import dagger.hilt.android.ActivityRetainedLifecycle;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

public final class DwRetainedComponentImpl extends DwSdkBaseHelper {
    public final Provider<ActivityRetainedLifecycle> coordinatorProvider;

    public final LocationManagerSpy appComponent;

    public final DwRetainedComponentImpl selfRef = this;

    public DwRetainedComponentImpl(LocationManagerSpy appComponent) {
        this.appComponent = appComponent;
        this.coordinatorProvider = DoubleCheck.provider(new CoordinatorProvider<>());
    }

    @Override
    public final ActivityComponentBuilder getActivityComponentBuilder() {
        // Each call returns a new builder tied to the application component and to this retained
        // component.
        return new ActivityComponentBuilder(appComponent, selfRef);
    }

    @Override
    public final ActivityRetainedLifecycle getCoordinator() {
        return coordinatorProvider.get();
    }

    public static final class CoordinatorProvider<T> implements Provider<T> {
        @Override
        public final T get() {
            // Creates a new object on every call; reuse comes only from the DoubleCheck wrapper
            // set up in the constructor.
            return (T) new RetainedLifecycleImpl();
        }
    }
}
