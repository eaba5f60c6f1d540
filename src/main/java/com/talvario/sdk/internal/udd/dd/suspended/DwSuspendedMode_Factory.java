/*
 * Creates a DwSuspendedMode around a NonStartManagerInterface. create stores the provider, and
 * each get() resolves it and passes the result to newInstance, which calls the constructor.
 */
package com.talvario.sdk.internal.udd.dd.suspended;

import javax.inject.Provider;

import com.talvario.sdk.internal.nonstart.NonStartManagerInterface;

public final class DwSuspendedMode_Factory implements Provider<DwSuspendedMode> {
  private final Provider<NonStartManagerInterface> nonStartManagerProvider;

  public DwSuspendedMode_Factory(Provider<NonStartManagerInterface> nonStartManagerProvider) {
    this.nonStartManagerProvider = nonStartManagerProvider;
  }

  @Override
  public DwSuspendedMode get() {
    return newInstance(nonStartManagerProvider.get());
  }

  public static DwSuspendedMode_Factory create(
      Provider<NonStartManagerInterface> nonStartManagerProvider) {
    return new DwSuspendedMode_Factory(nonStartManagerProvider);
  }

  /**
   * Takes an already resolved manager, so the object can be built directly without any provider.
   */
  public static DwSuspendedMode newInstance(NonStartManagerInterface nonStartManager) {
    return new DwSuspendedMode(nonStartManager);
  }
}
