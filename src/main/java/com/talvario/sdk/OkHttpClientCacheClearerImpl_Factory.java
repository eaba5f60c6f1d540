package com.talvario.sdk;

import R9.a_2;

import android.content.Context;

/**
 * Each get() reads a Context from the provider and builds a new OkHttpClientCacheClearerImpl. No
 * instance is kept.
 */
public final class OkHttpClientCacheClearerImpl_Factory implements D9.c_2<OkHttpClientCacheClearerImpl> {
  private final a_2<Context> contextProvider;

  public OkHttpClientCacheClearerImpl_Factory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClientCacheClearerImpl get() {
    return newInstance(contextProvider.get());
  }

  public static OkHttpClientCacheClearerImpl_Factory create(a_2<Context> contextProvider) {
    return new OkHttpClientCacheClearerImpl_Factory(contextProvider);
  }

  public static OkHttpClientCacheClearerImpl newInstance(Context context) {
    return new OkHttpClientCacheClearerImpl(context);
  }
}
