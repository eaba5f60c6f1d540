/*
 * Hilt's module pair for ChallengeHistoryViewModel: BindsModule binds it as a ViewModel, and
 * KeyModule's provide marks its key present.
 */
package com.talvario.dwdemo.challenges.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ChallengeHistoryViewModel_HiltModules {
  private ChallengeHistoryViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ChallengeHistoryViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
