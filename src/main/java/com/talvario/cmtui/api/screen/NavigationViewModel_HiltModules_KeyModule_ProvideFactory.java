/*
 * Factory whose get always returns true, taken from
 * NavigationViewModel_HiltModules.KeyModule.provide. create hands out one shared instance held in
 * InstanceHolder, which the JVM builds when that holder class is first initialized, so no locking
 * is needed.
 */
package com.talvario.cmtui.api.screen;

import dagger.internal.Factory;

public final class NavigationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NavigationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static boolean provide() {
    return NavigationViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final NavigationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NavigationViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static NavigationViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
