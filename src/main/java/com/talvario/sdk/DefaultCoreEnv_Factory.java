/*
 * Dagger factory that builds a new DefaultCoreEnv from the provided Context on each get(). create
 * wraps a provider, and newInstance builds directly from a Context.
 */
package com.talvario.sdk;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultCoreEnv_Factory implements Factory<DefaultCoreEnv> {
  /**
   * A raw Provider, so get() casts its value to Context.
   */
  private final Provider contextProvider;

  public DefaultCoreEnv_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultCoreEnv get() {
    return newInstance((Context) contextProvider.get());
  }

  public static DefaultCoreEnv_Factory create(Provider<Context> contextProvider) {
    return new DefaultCoreEnv_Factory(contextProvider);
  }

  public static DefaultCoreEnv newInstance(Context context) {
    return new DefaultCoreEnv(context);
  }
}
