/*
 * Dagger Factory that creates a BtScan8WorkSchedulerImpl around the WorkManager its provider
 * supplies.
 */
package com.talvario.sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

import androidx.work.WorkManager;

public final class BtScan8WorkSchedulerImpl_Factory implements Factory<BtScan8WorkSchedulerImpl> {
    private final Provider<WorkManager> workManagerProvider;

    public BtScan8WorkSchedulerImpl_Factory(Provider<WorkManager> workManagerProvider) {
        this.workManagerProvider = workManagerProvider;
    }

    public static BtScan8WorkSchedulerImpl_Factory create(Provider<WorkManager> workManagerProvider) {
        return new BtScan8WorkSchedulerImpl_Factory(workManagerProvider);
    }

    public static BtScan8WorkSchedulerImpl newInstance(WorkManager workManager) {
        return new BtScan8WorkSchedulerImpl(workManager);
    }

    @Override
    public BtScan8WorkSchedulerImpl get() {
        // The WorkManager is fetched from the provider on every call, and each call returns a new
        // scheduler.
        return newInstance(workManagerProvider.get());
    }
}
