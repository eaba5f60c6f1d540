/*
 * Builds a FleetUserFgsRequirement from the SdkConfiguration supplied by its provider.
 */
package com.talvario.sdk.internal.fgs.requirement;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.sdk.internal.config.SdkConfiguration;

public final class FleetUserFgsRequirement_Factory implements Factory<FleetUserFgsRequirement> {
  private final Provider<SdkConfiguration> configurationProvider;

  public FleetUserFgsRequirement_Factory(Provider<SdkConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  public static FleetUserFgsRequirement_Factory create(Provider<SdkConfiguration> configurationProvider) {
    return new FleetUserFgsRequirement_Factory(configurationProvider);
  }

  public static FleetUserFgsRequirement newInstance(SdkConfiguration configuration) {
    return new FleetUserFgsRequirement(configuration);
  }

  @Override
  public FleetUserFgsRequirement get() {
    // The provider is read on each call, so every FleetUserFgsRequirement is a new object. Whether
    // they share one SdkConfiguration depends on that provider's scope.
    return newInstance(configurationProvider.get());
  }
}
