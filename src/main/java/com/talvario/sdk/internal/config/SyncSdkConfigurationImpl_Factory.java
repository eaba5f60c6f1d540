/*
 * Dagger factory that pairs a CoroutineScope with an SdkConfiguration to build a
 * SyncSdkConfigurationImpl. Both are pulled from their providers on every get call, and a new
 * object is constructed each time.
 */
package com.talvario.sdk.internal.config;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SyncSdkConfigurationImpl_Factory implements Factory<SyncSdkConfigurationImpl> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<SdkConfiguration> configurationProvider;

  public SyncSdkConfigurationImpl_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<SdkConfiguration> configurationProvider) {
    this.scopeProvider = scopeProvider;
    this.configurationProvider = configurationProvider;
  }

  public static SyncSdkConfigurationImpl_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<SdkConfiguration> configurationProvider) {
    return new SyncSdkConfigurationImpl_Factory(scopeProvider, configurationProvider);
  }

  public static SyncSdkConfigurationImpl newInstance(CoroutineScope scope,
      SdkConfiguration configuration) {
    return new SyncSdkConfigurationImpl(scope, configuration);
  }

  @Override
  public SyncSdkConfigurationImpl get() {
    // The scope comes first and the configuration second, matching the constructor. Each call
    // yields a separate SyncSdkConfigurationImpl even if both providers return shared instances.
    return newInstance(scopeProvider.get(), configurationProvider.get());
  }
}
