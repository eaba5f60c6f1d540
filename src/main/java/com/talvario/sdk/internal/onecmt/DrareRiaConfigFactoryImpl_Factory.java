/*
 * Turns a ServiceConfiguration provider and an InternalConfiguration provider into
 * DrareRiaConfigFactoryImpl instances. create() and the constructor only store the providers.
 * get() resolves them, service configuration first, and delegates to newInstance. Construction
 * therefore lives in one place, which callers holding ready values can also call directly.
 */
package com.talvario.sdk.internal.onecmt;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.types.ServiceConfiguration;

/**
 * Builds DrareRiaConfigFactoryImpl from the service and internal configurations. Neither is
 * resolved until get() runs.
 */
public final class DrareRiaConfigFactoryImpl_Factory implements Factory<DrareRiaConfigFactoryImpl> {
  private final Provider<ServiceConfiguration> serviceConfigurationProvider;

  private final Provider<InternalConfiguration> configurationProvider;

  public DrareRiaConfigFactoryImpl_Factory(
      Provider<ServiceConfiguration> serviceConfigurationProvider,
      Provider<InternalConfiguration> configurationProvider) {
    this.serviceConfigurationProvider = serviceConfigurationProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public DrareRiaConfigFactoryImpl get() {
    // Each call builds a fresh DrareRiaConfigFactoryImpl; the factory itself caches nothing
    // between calls.
    return newInstance(serviceConfigurationProvider.get(), configurationProvider.get());
  }

  public static DrareRiaConfigFactoryImpl_Factory create(
      Provider<ServiceConfiguration> serviceConfigurationProvider,
      Provider<InternalConfiguration> configurationProvider) {
    return new DrareRiaConfigFactoryImpl_Factory(serviceConfigurationProvider, configurationProvider);
  }

  /**
   * Called by get() and usable without providers; argument order matches the constructor, service
   * configuration first.
   */
  public static DrareRiaConfigFactoryImpl newInstance(
      ServiceConfiguration serviceConfiguration, InternalConfiguration configuration) {
    return new DrareRiaConfigFactoryImpl(serviceConfiguration, configuration);
  }
}
