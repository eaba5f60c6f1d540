package com.talvario.dwdemo.rewardsDetail.viewmodel;

import androidx.lifecycle.ViewModel;

public final class RewardsModalViewModel_HiltModules {
  private RewardsModalViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RewardsModalViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
