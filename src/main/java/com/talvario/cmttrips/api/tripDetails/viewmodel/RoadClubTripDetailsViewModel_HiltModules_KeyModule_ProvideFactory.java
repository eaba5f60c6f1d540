/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. get and the static provide both
 * delegate to it, and create hands out one shared instance kept in InstanceHolder.
 */
package com.talvario.cmttrips.api.tripDetails.viewmodel;

import dagger.internal.Factory;

public final class RoadClubTripDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RoadClubTripDetailsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.getInstance();
  }

  public static boolean provide() {
    return RoadClubTripDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when InstanceHolder is first initialized, which the JVM does once and
   * thread-safely.
   */
  public static final class InstanceHolder {
    private static final RoadClubTripDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoadClubTripDetailsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static RoadClubTripDetailsViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
