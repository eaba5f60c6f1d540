package com.talvario.sdk.internal.util;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new LocationEnv on every get() from the context provider, resolved at call time.
 */
public final class LocationEnv_Factory implements Factory<LocationEnv> {
  private final Provider<Context> contextProvider;

  public LocationEnv_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationEnv get() {
    return newInstance(contextProvider.get());
  }

  public static LocationEnv_Factory create(Provider<Context> contextProvider) {
    return new LocationEnv_Factory(contextProvider);
  }

  public static LocationEnv newInstance(Context context) {
    return new LocationEnv(context);
  }
}
