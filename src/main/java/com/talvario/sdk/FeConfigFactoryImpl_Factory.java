/*
 * Dagger factory for FeConfigFactoryImpl, whose only dependency is a SharedPreferences provider.
 * create wraps that provider, and newInstance builds from a preferences object the caller already
 * has.
 */
package com.talvario.sdk;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new FeConfigFactoryImpl on every get() from its constructor's providers, each resolved at call time.
 */
public final class FeConfigFactoryImpl_Factory implements Factory<FeConfigFactoryImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public FeConfigFactoryImpl_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public FeConfigFactoryImpl get() {
    // Whether separate results share one SharedPreferences object depends only on what the
    // provider returns.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static FeConfigFactoryImpl_Factory create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new FeConfigFactoryImpl_Factory(sharedPreferencesProvider);
  }

  public static FeConfigFactoryImpl newInstance(SharedPreferences sharedPreferences) {
    return new FeConfigFactoryImpl(sharedPreferences);
  }
}
