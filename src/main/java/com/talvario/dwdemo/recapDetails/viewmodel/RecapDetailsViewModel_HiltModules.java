package com.talvario.dwdemo.recapDetails.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Holds two nested classes whose constructors are private: abstract BindsModule declares binds
 * from a RecapDetailsViewModel to ViewModel, and KeyModule.provide() returns true in every case.
 */
public final class RecapDetailsViewModel_HiltModules {
  private RecapDetailsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RecapDetailsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
