/*
 * Holds two nested holders for RewardsCardViewModel. BindsModule declares it as a ViewModel
 * through an abstract method, and KeyModule.provide returns true. Neither holder can be
 * instantiated.
 */
package com.talvario.dwdemo.rewards.viewmodel;

import androidx.lifecycle.ViewModel;

public final class RewardsCardViewModel_HiltModules {
  private RewardsCardViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RewardsCardViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
