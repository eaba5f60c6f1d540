package com.talvario.dwdemo.recaps.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Holds two nested classes with private constructors: abstract BindsModule declares binds from a
 * RecapsViewModel to ViewModel, and KeyModule's provide() always returns true.
 */
public final class RecapsViewModel_HiltModules {
  private RecapsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RecapsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
