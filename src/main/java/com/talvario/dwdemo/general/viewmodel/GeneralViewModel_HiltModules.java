package com.talvario.dwdemo.general.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Contains two nested classes with private constructors: abstract BindsModule, whose binds
 * declares a GeneralViewModel parameter and a ViewModel return type, and KeyModule, whose
 * provide() always returns true.
 */
public final class GeneralViewModel_HiltModules {
  private GeneralViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(GeneralViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
