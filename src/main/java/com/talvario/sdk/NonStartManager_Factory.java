/*
 * Dagger factory that builds a new NonStartManager on each get, asking the provider for a
 * NonStartManagerInterface every time. create wraps a provider, and newInstance builds directly
 * from an interface.
 */
package com.talvario.sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.talvario.sdk.internal.nonstart.NonStartManagerInterface;

public final class NonStartManager_Factory implements Factory<NonStartManager> {
  private final Provider<NonStartManagerInterface> interfaceProvider;

  public NonStartManager_Factory(Provider<NonStartManagerInterface> interfaceProvider) {
    this.interfaceProvider = interfaceProvider;
  }

  @Override
  public NonStartManager get() {
    return newInstance(interfaceProvider.get());
  }

  public static NonStartManager_Factory create(
      Provider<NonStartManagerInterface> interfaceProvider) {
    return new NonStartManager_Factory(interfaceProvider);
  }

  public static NonStartManager newInstance(NonStartManagerInterface nonStartManagerInterface) {
    return new NonStartManager(nonStartManagerInterface);
  }
}
