/*
 * Groups two nested modules for this view model. BindsModule exposes the view model as a ViewModel
 * through an abstract binds method, and KeyModule's provide always returns true.
 */
package com.talvario.roadclub.appRating.viewmodel;

import androidx.lifecycle.ViewModel;

public final class RoadClubAppRatingViewModel_HiltModules {
  private RoadClubAppRatingViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RoadClubAppRatingViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
