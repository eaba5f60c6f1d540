/*
 * Wraps TripDetailsViewModel_HiltModules.KeyModule.provide in a Dagger Boolean Factory whose
 * shared instance lives in InstanceHolder.
 */
package com.talvario.cmttrips.api.tripDetails.viewmodel;

import dagger.internal.Factory;

public final class TripDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxing turns true into the cached Boolean.TRUE, so no object is allocated per call.
    return provide();
  }

  public static TripDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the same INSTANCE rather than a new factory.
    return InstanceHolder.getInstance();
  }

  public static boolean provide() {
    return TripDetailsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final TripDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TripDetailsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static TripDetailsViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
