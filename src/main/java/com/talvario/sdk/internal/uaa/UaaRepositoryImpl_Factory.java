package com.talvario.sdk.internal.uaa;

import D9.c_2;

import R9.a_2;

import com.talvario.mobilesdk.crash.internal.CrashDetectionStatusSource;
import com.talvario.sdk.internal.config.SdkConfiguration;

/**
 * Holds providers, not instances; nothing is resolved until get() is called.
 */
public final class UaaRepositoryImpl_Factory implements c_2<UaaRepositoryImpl> {
  private final a_2<SdkConfiguration> configurationProvider;

  private final a_2<CrashDetectionStatusSource> crashReporterProvider;

  public UaaRepositoryImpl_Factory(a_2<SdkConfiguration> configurationProvider,
      a_2<CrashDetectionStatusSource> crashReporterProvider) {
    this.configurationProvider = configurationProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public UaaRepositoryImpl get() {
    // Each call asks both providers again and builds a new UaaRepositoryImpl.
    return newInstance(configurationProvider.get(), crashReporterProvider.get());
  }

  public static UaaRepositoryImpl_Factory create(
      a_2<SdkConfiguration> configurationProvider,
      a_2<CrashDetectionStatusSource> crashReporterProvider) {
    return new UaaRepositoryImpl_Factory(configurationProvider, crashReporterProvider);
  }

  /**
   * Builds directly from ready instances, bypassing the providers.
   */
  public static UaaRepositoryImpl newInstance(SdkConfiguration configuration,
      CrashDetectionStatusSource crashReporter) {
    return new UaaRepositoryImpl(configuration, crashReporter);
  }
}
