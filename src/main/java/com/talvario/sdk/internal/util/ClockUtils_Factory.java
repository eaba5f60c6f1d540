/*
 * Dagger factory for ClockUtils, which takes no dependencies: get(), create() and newInstance()
 * need no arguments, and each get() returns a new ClockUtils.
 */
package com.talvario.sdk.internal.util;

import dagger.internal.Factory;

/**
 * Builds a new ClockUtils on every get().
 */
public final class ClockUtils_Factory implements Factory<ClockUtils> {
  public ClockUtils_Factory() {
  }

  @Override
  public ClockUtils get() {
    return newInstance();
  }

  public static ClockUtils_Factory create() {
    return new ClockUtils_Factory();
  }

  public static ClockUtils newInstance() {
    return new ClockUtils();
  }
}
