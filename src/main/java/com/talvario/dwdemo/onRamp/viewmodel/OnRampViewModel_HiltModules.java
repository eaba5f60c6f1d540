package com.talvario.dwdemo.onRamp.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Wraps two nested classes with private constructors: abstract BindsModule declares binds from an
 * OnRampViewModel to ViewModel, and KeyModule's provide() always returns true.
 */
public final class OnRampViewModel_HiltModules {
  private OnRampViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(OnRampViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
