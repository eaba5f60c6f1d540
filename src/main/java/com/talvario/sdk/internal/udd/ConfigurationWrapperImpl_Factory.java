/*
 * Dagger factory for ConfigurationWrapperImpl. It resolves a SyncSdkConfiguration provider on each
 * get and passes the value to the constructor.
 */
package com.talvario.sdk.internal.udd;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.talvario.sdk.internal.config.SyncSdkConfiguration;

public final class ConfigurationWrapperImpl_Factory implements Factory<ConfigurationWrapperImpl> {
  private final Provider<SyncSdkConfiguration> configurationProvider;

  public ConfigurationWrapperImpl_Factory(Provider<SyncSdkConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ConfigurationWrapperImpl get() {
    // A new wrapper is built on each call, even if the provider returns the same configuration.
    return newInstance(configurationProvider.get());
  }

  public static ConfigurationWrapperImpl_Factory create(
      Provider<SyncSdkConfiguration> configurationProvider) {
    return new ConfigurationWrapperImpl_Factory(configurationProvider);
  }

  /**
   * Used by get and usable directly when the configuration is already at hand.
   */
  public static ConfigurationWrapperImpl newInstance(SyncSdkConfiguration configuration) {
    return new ConfigurationWrapperImpl(configuration);
  }
}
