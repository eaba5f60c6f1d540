package app.onboarding2;

import androidx.lifecycle.ViewModel;

public final class AccountViewModel2_HiltModules {
  private AccountViewModel2_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AccountViewModel2 vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
