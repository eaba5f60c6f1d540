package com.talvario.sdk.internal.fgs.diag;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import cmtfgs.CmtFgsManager;

/**
 * Exposes the delegate as ServiceStateReporter.Factory. create() forwards the manager unchanged
 * and keeps nothing between calls.
 */
public final class ServiceStateReporter_Factory_Impl implements ServiceStateReporter.Factory {
    private final ServiceStateReporter_Factory delegateFactory;

    public ServiceStateReporter_Factory_Impl(ServiceStateReporter_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    /**
     * Wraps the same adapter as create(ServiceStateReporter_Factory) below, typed as Provider instead
     * of javax.inject.Provider.
     */
    public static Provider<ServiceStateReporter.Factory> createFactoryProvider(ServiceStateReporter_Factory delegateFactory) {
        return InstanceFactory.create(new ServiceStateReporter_Factory_Impl(delegateFactory));
    }

    @Override // com.talvario.sdk.internal.fgs.diag.ServiceStateReporter.Factory
    public ServiceStateReporter create(CmtFgsManager cmtFgsManager) {
        return this.delegateFactory.get(cmtFgsManager);
    }

    public static javax.inject.Provider<ServiceStateReporter.Factory> create(ServiceStateReporter_Factory delegateFactory) {
        return InstanceFactory.create(new ServiceStateReporter_Factory_Impl(delegateFactory));
    }
}
