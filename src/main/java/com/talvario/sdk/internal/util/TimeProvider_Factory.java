/*
 * Dagger factory for TimeProvider, which has no dependencies; each get() goes through newInstance
 * and returns a new TimeProvider, with nothing cached between calls.
 */
package com.talvario.sdk.internal.util;

import dagger.internal.Factory;

/**
 * Builds a new TimeProvider on every get().
 */
public final class TimeProvider_Factory implements Factory<TimeProvider> {
  public TimeProvider_Factory() {
  }

  @Override
  public TimeProvider get() {
    return newInstance();
  }

  public static TimeProvider_Factory create() {
    return new TimeProvider_Factory();
  }

  public static TimeProvider newInstance() {
    return new TimeProvider();
  }
}
