package com.talvario.dwdemo.rewardsBooster.viewmodel;

import androidx.lifecycle.ViewModel;

public final class RewardsBoosterViewModel_HiltModules {
  private RewardsBoosterViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RewardsBoosterViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
