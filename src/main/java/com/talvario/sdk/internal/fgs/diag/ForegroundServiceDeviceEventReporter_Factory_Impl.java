/*
 * Lets code that holds only a ForegroundServiceDeviceEventReporter.Factory create reporters. The
 * static create turns one adapter into a Provider for the graph.
 */
package com.talvario.sdk.internal.fgs.diag;

import fgs.CmtFgsManager;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

/**
 * The assisted factory of ForegroundServiceDeviceEventReporter: passes the caller's CmtFgsManager to ForegroundServiceDeviceEventReporter_Factory, which
 * supplies the graph's arguments.
 */
public final class ForegroundServiceDeviceEventReporter_Factory_Impl implements ForegroundServiceDeviceEventReporter.Factory {
  private final ForegroundServiceDeviceEventReporter_Factory delegateFactory;

  /**
   * The constructor is package-private, so code outside this package gets instances only through
   * the static create.
   */
  ForegroundServiceDeviceEventReporter_Factory_Impl(ForegroundServiceDeviceEventReporter_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ForegroundServiceDeviceEventReporter create(CmtFgsManager cmtFgsManager) {
    return delegateFactory.get(cmtFgsManager);
  }

  public static Provider<ForegroundServiceDeviceEventReporter.Factory> create(ForegroundServiceDeviceEventReporter_Factory delegateFactory) {
    // InstanceFactory returns this one adapter from every get. All users of the Provider therefore
    // share it and, through it, the same delegate factory.
    return InstanceFactory.create(new ForegroundServiceDeviceEventReporter_Factory_Impl(delegateFactory));
  }
}
