/*
 * Two Hilt modules. BindsModule binds the view model as a ViewModel, and KeyModule's provide
 * supplies the constant true. Private constructors keep both from being instantiated.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

public final class RewardsUpdatesViewModel_HiltModules {
  private RewardsUpdatesViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RewardsUpdatesViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
