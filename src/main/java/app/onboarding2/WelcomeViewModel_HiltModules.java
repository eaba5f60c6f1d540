/*
 * Holds the Hilt bindings for WelcomeViewModel: BindsModule binds it as a ViewModel,
 * KeyModule.provide always returns true, and neither class can be instantiated.
 */
package app.onboarding2;

import androidx.lifecycle.ViewModel;

public final class WelcomeViewModel_HiltModules {
  private WelcomeViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(WelcomeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
