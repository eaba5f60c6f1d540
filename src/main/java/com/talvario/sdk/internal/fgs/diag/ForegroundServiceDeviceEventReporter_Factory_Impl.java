package com.talvario.sdk.internal.fgs.diag;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import cmtfgs.CmtFgsManager;

/**
 * Adapts the delegate to ForegroundServiceDeviceEventReporter.Factory, so callers only supply a
 * CmtFgsManager.
 */
public final class ForegroundServiceDeviceEventReporter_Factory_Impl implements ForegroundServiceDeviceEventReporter.Factory {
    private final ForegroundServiceDeviceEventReporter_Factory delegateFactory;

    public ForegroundServiceDeviceEventReporter_Factory_Impl(ForegroundServiceDeviceEventReporter_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    /**
     * Does the same wrapping as the static create() below, under a different return type. Both
     * build a new adapter over the same delegate.
     */
    public static Provider<ForegroundServiceDeviceEventReporter.Factory> createFactoryProvider(ForegroundServiceDeviceEventReporter_Factory delegateFactory) {
        return InstanceFactory.create(new ForegroundServiceDeviceEventReporter_Factory_Impl(delegateFactory));
    }

    @Override // com.talvario.sdk.internal.fgs.diag.ForegroundServiceDeviceEventReporter.Factory
    public ForegroundServiceDeviceEventReporter create(CmtFgsManager cmtFgsManager) {
        // Keeps no state between calls; each call forwards straight to the delegate.
        return this.delegateFactory.get(cmtFgsManager);
    }

    public static javax.inject.Provider<ForegroundServiceDeviceEventReporter.Factory> create(ForegroundServiceDeviceEventReporter_Factory delegateFactory) {
        return InstanceFactory.create(new ForegroundServiceDeviceEventReporter_Factory_Impl(delegateFactory));
    }
}
