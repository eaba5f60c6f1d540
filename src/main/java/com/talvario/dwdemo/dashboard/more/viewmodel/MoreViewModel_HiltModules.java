/*
 * Holds two non-instantiable nested classes: BindsModule declares binds, taking a MoreViewModel
 * with a ViewModel return type, and KeyModule's provide() always returns true.
 */
package com.talvario.dwdemo.dashboard.more.viewmodel;

import androidx.lifecycle.ViewModel;

public final class MoreViewModel_HiltModules {
  private MoreViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MoreViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
