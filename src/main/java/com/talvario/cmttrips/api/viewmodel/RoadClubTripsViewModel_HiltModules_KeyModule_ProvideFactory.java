/*
 * A Dagger Boolean Factory over RoadClubTripsViewModel_HiltModules.KeyModule.provide; get and the
 * static provide both return true.
 */
package com.talvario.cmttrips.api.viewmodel;

import dagger.internal.Factory;

public final class RoadClubTripsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RoadClubTripsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static boolean provide() {
    return RoadClubTripsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * An initialization-on-demand holder: the JVM creates INSTANCE once, on first use, without
   * explicit locking, and create returns it.
   */
  public static final class InstanceHolder {
    private static final RoadClubTripsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoadClubTripsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static RoadClubTripsViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
