/*
 * Pairs BindsModule, whose abstract binds takes a LoginPinViewModel as a ViewModel, with
 * KeyModule, whose provide always returns true; private constructors keep all three classes
 * uninstantiated.
 */
package com.talvario.authentication.api.onboarding.viewmodel;

import androidx.lifecycle.ViewModel;

public final class LoginPinViewModel_HiltModules {
  private LoginPinViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LoginPinViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
