/*
 * Groups the two Hilt module classes for AuthenticationViewModel; every constructor is private, so
 * no outside code instantiates them.
 */
package com.talvario.authentication.api.onboarding.viewmodel;

import androidx.lifecycle.ViewModel;

public final class AuthenticationViewModel_HiltModules {
  private AuthenticationViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AuthenticationViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
