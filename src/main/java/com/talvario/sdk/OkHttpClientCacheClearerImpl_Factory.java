/*
 * Dagger factory that builds a new OkHttpClientCacheClearerImpl from the provided context on each
 * get; create wraps a provider, and newInstance builds directly from a context.
 */
package com.talvario.sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class OkHttpClientCacheClearerImpl_Factory implements Factory<OkHttpClientCacheClearerImpl> {
  private final Provider<Context> contextProvider;

  public OkHttpClientCacheClearerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClientCacheClearerImpl get() {
    return newInstance(contextProvider.get());
  }

  public static OkHttpClientCacheClearerImpl_Factory create(Provider<Context> contextProvider) {
    return new OkHttpClientCacheClearerImpl_Factory(contextProvider);
  }

  public static OkHttpClientCacheClearerImpl newInstance(Context context) {
    return new OkHttpClientCacheClearerImpl(context);
  }
}
