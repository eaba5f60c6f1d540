/*
 * Builds a ServiceForegroundFgsRequirement around the SdkConfiguration taken from its provider.
 */
package com.talvario.sdk.internal.fgs.requirement;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.sdk.internal.config.SdkConfiguration;

public final class ServiceForegroundFgsRequirement_Factory implements Factory<ServiceForegroundFgsRequirement> {
  private final Provider<SdkConfiguration> configurationProvider;

  public ServiceForegroundFgsRequirement_Factory(Provider<SdkConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  /**
   * create() only stores the provider and reads nothing from it. Until get() runs, the
   * configuration binding is never asked for a value.
   */
  public static ServiceForegroundFgsRequirement_Factory create(Provider<SdkConfiguration> configurationProvider) {
    return new ServiceForegroundFgsRequirement_Factory(configurationProvider);
  }

  public static ServiceForegroundFgsRequirement newInstance(SdkConfiguration configuration) {
    return new ServiceForegroundFgsRequirement(configuration);
  }

  @Override
  public ServiceForegroundFgsRequirement get() {
    // Each call yields a new requirement object, whether or not the provider returns the same
    // configuration.
    return newInstance(configurationProvider.get());
  }
}
