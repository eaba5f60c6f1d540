/*
 * Dagger factory that builds a new PassThruRequester from a context, a configuration and a secrets
 * provider; create wraps the three providers, and newInstance builds directly from the values.
 */
package com.talvario.sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;

public final class PassThruRequester_Factory implements Factory<PassThruRequester> {
  private final Provider<Context> contextProvider;

  private final Provider<Configuration> configurationProvider;

  private final Provider<SecretsProvider> secretsProvider;

  public PassThruRequester_Factory(Provider<Context> contextProvider,
      Provider<Configuration> configurationProvider,
      Provider<SecretsProvider> secretsProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.secretsProvider = secretsProvider;
  }

  @Override
  public PassThruRequester get() {
    // Providers are queried on every call in constructor order (context, configuration, secrets);
    // nothing is cached here, so any reuse depends on the providers.
    return newInstance(contextProvider.get(), configurationProvider.get(), secretsProvider.get());
  }

  public static PassThruRequester_Factory create(Provider<Context> contextProvider,
      Provider<Configuration> configurationProvider,
      Provider<SecretsProvider> secretsProvider) {
    return new PassThruRequester_Factory(contextProvider, configurationProvider, secretsProvider);
  }

  public static PassThruRequester newInstance(Context context, Configuration configuration,
      SecretsProvider secretsProvider) {
    return new PassThruRequester(context, configuration, secretsProvider);
  }
}
