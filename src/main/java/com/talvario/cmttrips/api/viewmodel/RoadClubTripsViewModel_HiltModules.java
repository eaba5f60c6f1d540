/*
 * Pairs a ViewModel binding for RoadClubTripsViewModel with a key provider that returns the
 * constant true; all constructors are private.
 */
package com.talvario.cmttrips.api.viewmodel;

import androidx.lifecycle.ViewModel;

public final class RoadClubTripsViewModel_HiltModules {
  private RoadClubTripsViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RoadClubTripsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true ;
    }
  }
}
