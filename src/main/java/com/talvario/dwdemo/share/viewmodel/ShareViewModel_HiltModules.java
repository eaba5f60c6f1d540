/*
 * Holds two holders for ShareViewModel. BindsModule declares it as a ViewModel, and
 * KeyModule.provide returns true. Neither holder can be instantiated.
 */
package com.talvario.dwdemo.share.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ShareViewModel_HiltModules {
  private ShareViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ShareViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
