/*
 * Holds two nested classes for HomeViewModel: an abstract binder typing it as ViewModel, and a key
 * holder whose provide() returns a flag.
 */
package com.talvario.dwdemo.dashboard.home.viewmodel;

import androidx.lifecycle.ViewModel;

public final class HomeViewModel_HiltModules {
  /**
   * The private constructor keeps this outer holder from being instantiated.
   */
  private HomeViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(HomeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
