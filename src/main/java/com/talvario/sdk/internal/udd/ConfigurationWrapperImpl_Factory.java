package com.talvario.sdk.internal.udd;

import D9.c_2;

import R9.a_2;

import com.talvario.sdk.internal.config.SdkConfiguration;

/**
 * Holds only the provider; each get() asks it again and builds a new ConfigurationWrapperImpl.
 */
public final class ConfigurationWrapperImpl_Factory implements c_2<ConfigurationWrapperImpl> {
  private final a_2<SdkConfiguration> configurationProvider;

  public ConfigurationWrapperImpl_Factory(a_2<SdkConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ConfigurationWrapperImpl get() {
    return newInstance(configurationProvider.get());
  }

  public static ConfigurationWrapperImpl_Factory create(
      a_2<SdkConfiguration> configurationProvider) {
    return new ConfigurationWrapperImpl_Factory(configurationProvider);
  }

  /**
   * Builds directly from a ready configuration, without the provider.
   */
  public static ConfigurationWrapperImpl newInstance(SdkConfiguration configuration) {
    return new ConfigurationWrapperImpl(configuration);
  }
}
