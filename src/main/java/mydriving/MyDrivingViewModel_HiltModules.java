/*
 * Hilt's view-model modules for MyDrivingViewModel: BindsModule maps it to ViewModel, and
 * KeyModule's provide() always answers true.
 */
package mydriving;

import androidx.lifecycle.ViewModel;

public final class MyDrivingViewModel_HiltModules {
  private MyDrivingViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MyDrivingViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
