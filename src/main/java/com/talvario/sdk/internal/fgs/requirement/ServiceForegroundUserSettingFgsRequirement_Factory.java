/*
 * Builds ServiceForegroundUserSettingFgsRequirement instances from an SdkConfiguration provider.
 */
package com.talvario.sdk.internal.fgs.requirement;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.sdk.internal.config.SdkConfiguration;

public final class ServiceForegroundUserSettingFgsRequirement_Factory implements Factory<ServiceForegroundUserSettingFgsRequirement> {
  private final Provider<SdkConfiguration> configurationProvider;

  public ServiceForegroundUserSettingFgsRequirement_Factory(Provider<SdkConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  public static ServiceForegroundUserSettingFgsRequirement_Factory create(Provider<SdkConfiguration> configurationProvider) {
    return new ServiceForegroundUserSettingFgsRequirement_Factory(configurationProvider);
  }

  /**
   * newInstance() skips the provider, for callers that already hold a configuration. get() reaches
   * the same constructor through it, so a change to the constructor's parameters must be made here
   * to keep both paths working.
   */
  public static ServiceForegroundUserSettingFgsRequirement newInstance(SdkConfiguration configuration) {
    return new ServiceForegroundUserSettingFgsRequirement(configuration);
  }

  @Override
  public ServiceForegroundUserSettingFgsRequirement get() {
    return newInstance(configurationProvider.get());
  }
}
