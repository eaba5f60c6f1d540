/*
 * Supplies ServiceNotificationExtractor instances from three providers: a Context, an
 * SdkConfiguration and a CmtServiceListenerHolder. get() resolves all three in that order and
 * hands them to the constructor through newInstance. Nothing is cached, so every call builds a new
 * extractor.
 */
package com.talvario.sdk.internal.service;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;

import com.talvario.sdk.internal.config.SdkConfiguration;

public final class ServiceNotificationExtractor_Factory implements Factory<ServiceNotificationExtractor> {
  private final Provider<Context> contextProvider;

  private final Provider<SdkConfiguration> configurationProvider;

  /**
   * The holder comes from a provider of CmtServiceListenerHolder, the same type built by
   * CmtServiceListenerHolder_Factory, so building an extractor may also build a holder.
   */
  private final Provider<CmtServiceListenerHolder> holderProvider;

  public ServiceNotificationExtractor_Factory(Provider<Context> contextProvider,
      Provider<SdkConfiguration> configurationProvider,
      Provider<CmtServiceListenerHolder> holderProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.holderProvider = holderProvider;
  }

  public static ServiceNotificationExtractor_Factory create(Provider<Context> contextProvider,
      Provider<SdkConfiguration> configurationProvider,
      Provider<CmtServiceListenerHolder> holderProvider) {
    return new ServiceNotificationExtractor_Factory(contextProvider, configurationProvider, holderProvider);
  }

  /**
   * Static so that code already holding the three values can build an extractor without providers;
   * get() uses this same path.
   */
  public static ServiceNotificationExtractor newInstance(Context context,
      SdkConfiguration configuration, CmtServiceListenerHolder holder) {
    return new ServiceNotificationExtractor(context, configuration, holder);
  }

  @Override
  public ServiceNotificationExtractor get() {
    return newInstance(contextProvider.get(), configurationProvider.get(), holderProvider.get());
  }
}
