package com.talvario.sdk.internal.fgs.diag;

import D9.d_2;
import D9.g_2;

import R9.a_2;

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
     * Wraps the same adapter as create(ServiceStateReporter_Factory) below, typed as g_2 instead
     * of a_2.
     */
    public static g_2<ServiceStateReporter.Factory> createFactoryProvider(ServiceStateReporter_Factory delegateFactory) {
        return d_2.a(new ServiceStateReporter_Factory_Impl(delegateFactory));
    }

    @Override // com.talvario.sdk.internal.fgs.diag.ServiceStateReporter.Factory
    public ServiceStateReporter create(CmtFgsManager cmtFgsManager) {
        return this.delegateFactory.get(cmtFgsManager);
    }

    public static a_2<ServiceStateReporter.Factory> create(ServiceStateReporter_Factory delegateFactory) {
        return d_2.a(new ServiceStateReporter_Factory_Impl(delegateFactory));
    }
}
