/*
 * Builds CmtServiceListenerHolder objects for the dependency graph by taking a Context and a
 * ServiceConfiguration from two providers and passing them to the holder's constructor, creating a
 * new holder on each get() call.
 */
package com.talvario.sdk.internal.service;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;

import com.talvario.sdk.types.ServiceConfiguration;

public final class CmtServiceListenerHolder_Factory implements Factory<CmtServiceListenerHolder> {
  private final Provider<Context> contextProvider;

  private final Provider<ServiceConfiguration> configurationProvider;

  public CmtServiceListenerHolder_Factory(Provider<Context> contextProvider,
      Provider<ServiceConfiguration> configurationProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
  }

  public static CmtServiceListenerHolder_Factory create(Provider<Context> contextProvider,
      Provider<ServiceConfiguration> configurationProvider) {
    return new CmtServiceListenerHolder_Factory(contextProvider, configurationProvider);
  }

  public static CmtServiceListenerHolder newInstance(Context context,
      ServiceConfiguration configuration) {
    return new CmtServiceListenerHolder(context, configuration);
  }

  /**
   * Both providers are resolved at call time, context first, so the new holder receives whatever
   * they supply now; this factory keeps no instance.
   */
  @Override
  public CmtServiceListenerHolder get() {
    return newInstance(contextProvider.get(), configurationProvider.get());
  }
}
