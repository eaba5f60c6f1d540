package com.talvario.dwdemo.rewardsDetail.viewmodel;

import androidx.lifecycle.ViewModel;

public final class RewardsDetailViewModel_HiltModules {
  private RewardsDetailViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RewardsDetailViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
