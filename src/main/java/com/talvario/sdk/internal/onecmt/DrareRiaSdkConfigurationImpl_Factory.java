/*
 * Supplies DrareRiaSdkConfigurationImpl instances that wrap an InternalConfiguration. The factory
 * stores one provider, and each get() resolves it and passes the value to newInstance, which calls
 * the constructor.
 */
package com.talvario.sdk.internal.onecmt;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.sdk.InternalConfiguration;

/**
 * Builds DrareRiaSdkConfigurationImpl from InternalConfiguration, which is resolved only when
 * get() runs.
 */
public final class DrareRiaSdkConfigurationImpl_Factory implements Factory<DrareRiaSdkConfigurationImpl> {
  private final Provider<InternalConfiguration> configurationProvider;

  public DrareRiaSdkConfigurationImpl_Factory(
      Provider<InternalConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public DrareRiaSdkConfigurationImpl get() {
    // Asks the provider again on every call, so each new instance receives whatever configuration
    // that binding returns at that moment.
    return newInstance(configurationProvider.get());
  }

  public static DrareRiaSdkConfigurationImpl_Factory create(
      Provider<InternalConfiguration> configurationProvider) {
    return new DrareRiaSdkConfigurationImpl_Factory(configurationProvider);
  }

  public static DrareRiaSdkConfigurationImpl newInstance(
      InternalConfiguration configuration) {
    return new DrareRiaSdkConfigurationImpl(configuration);
  }
}
