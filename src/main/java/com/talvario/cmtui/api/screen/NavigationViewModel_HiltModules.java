/*
 * Pairs two Hilt modules for NavigationViewModel: BindsModule binds it as a ViewModel, and
 * KeyModule.provide returns true for its entry in the view model key map.
 */
package com.talvario.cmtui.api.screen;

import androidx.lifecycle.ViewModel;

public final class NavigationViewModel_HiltModules {
  private NavigationViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(NavigationViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
