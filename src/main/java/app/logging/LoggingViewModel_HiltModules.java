/*
 * Holds the Hilt bindings for LoggingViewModel: BindsModule binds it as a ViewModel,
 * KeyModule.provide always returns true, and private constructors block instantiation.
 */
package app.logging;

import androidx.lifecycle.ViewModel;

public final class LoggingViewModel_HiltModules {
  private LoggingViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LoggingViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
