package com.talvario.dwdemo.core.sdk;

import activitycomponent.ActivityComponentBuilder;

import app.di2.DatabaseProvider;
import app.di2.DoubleCheck;

import lifecycle.RetainedLifecycle;

import viewmodels.RetainedLifecycleImpl;

public final class DwRetainedComponentImpl extends DwSdkBaseHelper {
    public final DatabaseProvider<RetainedLifecycle> coordinatorProvider;

    public final AppComponent appComponent;

    /**
     * Set before the constructor body runs, and always equal to this.
     */
    public final DwRetainedComponentImpl selfRef = this;

    public DwRetainedComponentImpl(AppComponent appComponent) {
        this.appComponent = appComponent;
        // CoordinatorProvider on its own makes a new RetainedLifecycleImpl on each get().
        // getCoordinator reads it only through this DoubleCheck wrapper.
        this.coordinatorProvider = DoubleCheck.provider(new CoordinatorProvider<>());
    }

    @Override
    public final ActivityComponentBuilder getActivityComponentBuilder() {
        // Each call returns a new builder bound to this retained component.
        return new ActivityComponentBuilder(appComponent, selfRef);
    }

    @Override
    public final RetainedLifecycle getCoordinator() {
        return coordinatorProvider.get();
    }

    public static final class CoordinatorProvider<T> implements DatabaseProvider<T> {
        @Override
        public final T get() {
            // Unchecked cast. Because of erasure, a wrong T fails only where the caller uses the
            // result.
            return (T) new RetainedLifecycleImpl();
        }
    }
}
