/*
 * Holds two holders for HomeViewModel2. BindsModule declares it as a ViewModel, and
 * KeyModule.provide returns true.
 */
package com.talvario.dwdemo.ui;

import androidx.lifecycle.ViewModel;

public final class HomeViewModel2_HiltModules {
  private HomeViewModel2_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(HomeViewModel2 vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
