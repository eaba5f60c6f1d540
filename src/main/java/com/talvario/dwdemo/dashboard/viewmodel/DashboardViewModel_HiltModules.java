package com.talvario.dwdemo.dashboard.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Groups two nested classes, neither constructible from outside: abstract BindsModule declares
 * binds from a DashboardViewModel to the ViewModel type, and KeyModule.provide() returns true
 * unconditionally.
 */
public final class DashboardViewModel_HiltModules {
  private DashboardViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(DashboardViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
