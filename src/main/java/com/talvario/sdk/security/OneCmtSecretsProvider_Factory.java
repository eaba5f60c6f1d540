/*
 * Dagger factory that builds a OneCmtSecretsProvider from providers of an AuthenticationManager, a
 * CoroutineScope and Dispatchers. The constructor and create only store the three providers. get()
 * resolves each provider once, in that order, and passes the values to newInstance, which calls
 * the constructor, so every get() yields a new object.
 */
package com.talvario.sdk.security;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.sdk.util.Dispatchers;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a new OneCmtSecretsProvider on every get() from its constructor's providers, each resolved at call time.
 */
public final class OneCmtSecretsProvider_Factory implements Factory<OneCmtSecretsProvider> {
  private final Provider<AuthenticationManager> authManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Dispatchers> dispatchersProvider;

  public OneCmtSecretsProvider_Factory(Provider<AuthenticationManager> authManagerProvider, Provider<CoroutineScope> scopeProvider, Provider<Dispatchers> dispatchersProvider) {
    this.authManagerProvider = authManagerProvider;
    this.scopeProvider = scopeProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public OneCmtSecretsProvider get() {
    // A provider that throws stops the build here, before the constructor runs; the three types
    // differ, so swapping two arguments would not compile.
    return newInstance(authManagerProvider.get(), scopeProvider.get(), dispatchersProvider.get());
  }

  public static OneCmtSecretsProvider_Factory create(Provider<AuthenticationManager> authManagerProvider, Provider<CoroutineScope> scopeProvider, Provider<Dispatchers> dispatchersProvider) {
    return new OneCmtSecretsProvider_Factory(authManagerProvider, scopeProvider, dispatchersProvider);
  }

  public static OneCmtSecretsProvider newInstance(AuthenticationManager authManager, CoroutineScope scope, Dispatchers dispatchers) {
    return new OneCmtSecretsProvider(authManager, scope, dispatchers);
  }
}
