/*
 * Dagger factory for RecordingCoordinatorImpl, which needs a SensorDataListener and a SuspendTask.
 * Each get call resolves both providers and builds a new coordinator from them.
 */
package com.talvario.sdk.internal.coordinate;

import dagger.internal.Factory;

import javax.inject.Provider;

import drareria.SensorDataListener;
import drareria.SuspendTask;

public final class RecordingCoordinatorImpl_Factory implements Factory<RecordingCoordinatorImpl> {
    /**
     * The field names carry no meaning beyond position. The first provider always feeds the
     * constructor's SensorDataListener parameter and the second its SuspendTask.
     */
    private final Provider<SensorDataListener> firstDependencyProvider;

    private final Provider<SuspendTask> secondDependencyProvider;

    public RecordingCoordinatorImpl_Factory(Provider<SensorDataListener> firstDependencyProvider, Provider<SuspendTask> secondDependencyProvider) {
        this.firstDependencyProvider = firstDependencyProvider;
        this.secondDependencyProvider = secondDependencyProvider;
    }

    public static RecordingCoordinatorImpl_Factory create(Provider<SensorDataListener> firstDependencyProvider, Provider<SuspendTask> secondDependencyProvider) {
        return new RecordingCoordinatorImpl_Factory(firstDependencyProvider, secondDependencyProvider);
    }

    public static RecordingCoordinatorImpl newInstance(SensorDataListener firstDependency, SuspendTask secondDependency) {
        return new RecordingCoordinatorImpl(firstDependency, secondDependency);
    }

    @Override
    public RecordingCoordinatorImpl get() {
        // The listener is resolved before the task, and both are fetched again on every call.
        return newInstance(firstDependencyProvider.get(), secondDependencyProvider.get());
    }
}
