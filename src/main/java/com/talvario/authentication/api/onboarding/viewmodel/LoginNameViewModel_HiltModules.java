/*
 * Holds the Hilt BindsModule and KeyModule for LoginNameViewModel, none of which can be
 * instantiated from outside; KeyModule.provide takes no arguments and always returns true.
 */
package com.talvario.authentication.api.onboarding.viewmodel;

import androidx.lifecycle.ViewModel;

public final class LoginNameViewModel_HiltModules {
  private LoginNameViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LoginNameViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
