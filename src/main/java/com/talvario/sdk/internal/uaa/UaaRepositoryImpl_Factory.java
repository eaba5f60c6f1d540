/*
 * Dagger factory that builds UaaRepositoryImpl from an SdkConfiguration provider and a
 * CrashDetectionStatusSource provider. The instance form resolves both providers on each get,
 * while the static newInstance takes ready-made values. Whether the dependencies are shared across
 * calls depends on how each provider is scoped.
 */
package com.talvario.sdk.internal.uaa;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.talvario.mobilesdk.crash.internal.CrashDetectionStatusSource;
import com.talvario.sdk.internal.config.SdkConfiguration;

public final class UaaRepositoryImpl_Factory implements Factory<UaaRepositoryImpl> {
  private final Provider<SdkConfiguration> configurationProvider;

  private final Provider<CrashDetectionStatusSource> crashReporterProvider;

  public UaaRepositoryImpl_Factory(Provider<SdkConfiguration> configurationProvider,
      Provider<CrashDetectionStatusSource> crashReporterProvider) {
    this.configurationProvider = configurationProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public UaaRepositoryImpl get() {
    // Each call asks both providers and constructs a new repository, in the same order as the
    // constructor's parameters.
    return newInstance(configurationProvider.get(), crashReporterProvider.get());
  }

  /**
   * This only wraps the providers; nothing is resolved until get is called.
   */
  public static UaaRepositoryImpl_Factory create(
      Provider<SdkConfiguration> configurationProvider,
      Provider<CrashDetectionStatusSource> crashReporterProvider) {
    return new UaaRepositoryImpl_Factory(configurationProvider, crashReporterProvider);
  }

  /**
   * Bypasses the providers, so callers must pass non-null ready instances themselves.
   */
  public static UaaRepositoryImpl newInstance(SdkConfiguration configuration,
      CrashDetectionStatusSource crashReporter) {
    return new UaaRepositoryImpl(configuration, crashReporter);
  }
}
