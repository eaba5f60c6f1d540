/*
 * Supplies DrareRiaUploadConfigProxyImpl instances, which need a CoroutineScope, the
 * InternalConfiguration and a DrareRiaLifecycle. The three providers are stored untouched. get()
 * resolves them in the order scope, configuration, lifecycle and hands them to newInstance, which
 * calls the constructor in that same order.
 */
package com.talvario.sdk.internal.onecmt;

import dagger.internal.Factory;

import javax.inject.Provider;

import drareria.DrareRiaLifecycle;

import com.talvario.sdk.InternalConfiguration;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds DrareRiaUploadConfigProxyImpl from a coroutine scope, the internal configuration and
 * a DrareRiaLifecycle that is passed in as uploadData.
 */
public final class DrareRiaUploadConfigProxyImpl_Factory implements Factory<DrareRiaUploadConfigProxyImpl> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<InternalConfiguration> configurationProvider;

  private final Provider<DrareRiaLifecycle> uploadDataProvider;

  public DrareRiaUploadConfigProxyImpl_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<InternalConfiguration> configurationProvider,
      Provider<DrareRiaLifecycle> uploadDataProvider) {
    this.scopeProvider = scopeProvider;
    this.configurationProvider = configurationProvider;
    this.uploadDataProvider = uploadDataProvider;
  }

  @Override
  public DrareRiaUploadConfigProxyImpl get() {
    // Every call makes a new proxy. The scope is shared between proxies only if its binding
    // returns the same scope each time.
    return newInstance(scopeProvider.get(), configurationProvider.get(), uploadDataProvider.get());
  }

  public static DrareRiaUploadConfigProxyImpl_Factory create(
      Provider<CoroutineScope> scopeProvider, Provider<InternalConfiguration> configurationProvider,
      Provider<DrareRiaLifecycle> uploadDataProvider) {
    return new DrareRiaUploadConfigProxyImpl_Factory(scopeProvider, configurationProvider, uploadDataProvider);
  }

  /**
   * Lets callers with ready-made values skip the providers; arguments are forwarded unchecked.
   */
  public static DrareRiaUploadConfigProxyImpl newInstance(CoroutineScope scope,
      InternalConfiguration configuration, DrareRiaLifecycle uploadData) {
    return new DrareRiaUploadConfigProxyImpl(scope, configuration, uploadData);
  }
}
