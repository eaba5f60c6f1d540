/*
 * Exposes ServiceStateReporter_Factory through ServiceStateReporter.Factory. Its static create
 * wraps a single adapter in a Provider for the graph.
 */
package com.talvario.sdk.internal.fgs.diag;

import fgs.CmtFgsManager;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

/**
 * The assisted factory of ServiceStateReporter: passes the caller's CmtFgsManager to ServiceStateReporter_Factory, which
 * supplies the graph's arguments.
 */
public final class ServiceStateReporter_Factory_Impl implements ServiceStateReporter.Factory {
  private final ServiceStateReporter_Factory delegateFactory;

  ServiceStateReporter_Factory_Impl(ServiceStateReporter_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ServiceStateReporter create(CmtFgsManager cmtFgsManager) {
    // Each create builds a new reporter, with a fresh read of the writer and selector providers.
    return delegateFactory.get(cmtFgsManager);
  }

  public static Provider<ServiceStateReporter.Factory> create(ServiceStateReporter_Factory delegateFactory) {
    // The wrapped adapter is the same object on every get, so every consumer shares it and its
    // delegate.
    return InstanceFactory.create(new ServiceStateReporter_Factory_Impl(delegateFactory));
  }
}
