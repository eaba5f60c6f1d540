/*
 * Pairs BindsModule, whose abstract binds takes a PermissionViewModel as a ViewModel, with
 * KeyModule, whose provide always returns true; private constructors keep all three classes
 * uninstantiated.
 */
package com.talvario.authentication.api.permissions.viewmodel;

import androidx.lifecycle.ViewModel;

public final class PermissionViewModel_HiltModules {
  private PermissionViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PermissionViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
