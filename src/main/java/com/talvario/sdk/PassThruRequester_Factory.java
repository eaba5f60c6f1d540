package com.talvario.sdk;

import R9.a_2;

import android.content.Context;

import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;

/**
 * Each get() builds a new PassThruRequester, reading context, configuration and secrets provider
 * fresh from their providers.
 */
public final class PassThruRequester_Factory implements D9.c_2<PassThruRequester> {
  private final a_2<Context> contextProvider;

  private final a_2<Configuration> configurationProvider;

  private final a_2<SecretsProvider> secretsProvider;

  public PassThruRequester_Factory(a_2<Context> contextProvider,
      a_2<Configuration> configurationProvider,
      a_2<SecretsProvider> secretsProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.secretsProvider = secretsProvider;
  }

  @Override
  public PassThruRequester get() {
    return newInstance(contextProvider.get(), configurationProvider.get(), secretsProvider.get());
  }

  public static PassThruRequester_Factory create(a_2<Context> contextProvider,
      a_2<Configuration> configurationProvider,
      a_2<SecretsProvider> secretsProvider) {
    return new PassThruRequester_Factory(contextProvider, configurationProvider, secretsProvider);
  }

  /**
   * Lets callers construct one directly from values instead of providers.
   */
  public static PassThruRequester newInstance(Context context, Configuration configuration,
      SecretsProvider secretsProvider) {
    return new PassThruRequester(context, configuration, secretsProvider);
  }
}
