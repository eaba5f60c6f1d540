/*
 * Groups a ViewModel binding for TripDetailsViewModel with a key provider that always yields true;
 * none of the classes can be instantiated from outside.
 */
package com.talvario.cmttrips.api.tripDetails.viewmodel;

import androidx.lifecycle.ViewModel;

public final class TripDetailsViewModel_HiltModules {
  private TripDetailsViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(TripDetailsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true ;
    }
  }
}
