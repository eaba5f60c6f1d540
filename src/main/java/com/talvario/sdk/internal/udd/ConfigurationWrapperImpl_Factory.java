package com.talvario.sdk.internal.udd;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.talvario.sdk.internal.config.SdkConfiguration;

/**
 * Holds only the provider; each get() asks it again and builds a new ConfigurationWrapperImpl.
 */
public final class ConfigurationWrapperImpl_Factory implements Factory<ConfigurationWrapperImpl> {
  private final Provider<SdkConfiguration> configurationProvider;

  public ConfigurationWrapperImpl_Factory(Provider<SdkConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ConfigurationWrapperImpl get() {
    return newInstance(configurationProvider.get());
  }

  public static ConfigurationWrapperImpl_Factory create(
      Provider<SdkConfiguration> configurationProvider) {
    return new ConfigurationWrapperImpl_Factory(configurationProvider);
  }

  /**
   * Builds directly from a ready configuration, without the provider.
   */
  public static ConfigurationWrapperImpl newInstance(SdkConfiguration configuration) {
    return new ConfigurationWrapperImpl(configuration);
  }
}
