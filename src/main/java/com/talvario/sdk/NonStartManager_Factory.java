package com.talvario.sdk;

import R9.a_2;

import com.talvario.sdk.internal.nonstart.NonStartManagerInterface;

/**
 * Builds a new NonStartManager on every get(), reading the interface from the provider each time.
 * Nothing is cached here.
 */
public final class NonStartManager_Factory implements D9.c_2<NonStartManager> {
  private final a_2<NonStartManagerInterface> interfaceProvider;

  public NonStartManager_Factory(a_2<NonStartManagerInterface> interfaceProvider) {
    this.interfaceProvider = interfaceProvider;
  }

  @Override
  public NonStartManager get() {
    return newInstance(interfaceProvider.get());
  }

  public static NonStartManager_Factory create(
      a_2<NonStartManagerInterface> interfaceProvider) {
    return new NonStartManager_Factory(interfaceProvider);
  }

  public static NonStartManager newInstance(NonStartManagerInterface nonStartManagerInterface) {
    return new NonStartManager(nonStartManagerInterface);
  }
}
