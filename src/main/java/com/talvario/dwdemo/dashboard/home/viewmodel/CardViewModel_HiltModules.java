/*
 * Holds two nested classes for CardViewModel: an abstract binder typing it as ViewModel, and a key
 * holder whose provide() returns a flag.
 */
package com.talvario.dwdemo.dashboard.home.viewmodel;

import androidx.lifecycle.ViewModel;

public final class CardViewModel_HiltModules {
  /**
   * The private constructor keeps this outer holder from being instantiated.
   */
  private CardViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CardViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
