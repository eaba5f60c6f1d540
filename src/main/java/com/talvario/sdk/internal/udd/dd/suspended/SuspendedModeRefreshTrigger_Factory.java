/*
 * Builds SuspendedModeRefreshTrigger objects from three providers: a ConfigRefresher, an Android
 * Context and an SdkConfiguration. get() resolves all three in that order and passes them to
 * newInstance, which calls the constructor. The factory holds no other state, so each get() yields
 * a new object.
 */
package com.talvario.sdk.internal.udd.dd.suspended;

import javax.inject.Provider;

import android.content.Context;

import com.talvario.sdk.internal.config.SdkConfiguration;

import config.ConfigRefresher;

public final class SuspendedModeRefreshTrigger_Factory implements Provider<SuspendedModeRefreshTrigger> {
  private final Provider<Context> contextProvider;

  private final Provider<SdkConfiguration> configurationProvider;

  /**
   * The ConfigRefresher provider, stored under the name schedulerProvider, which supplies the
   * first constructor argument.
   */
  private final Provider<ConfigRefresher> schedulerProvider;

  /**
   * The argument order is refresher, context, configuration here and in create, get and
   * newInstance, while the field declarations follow a different order.
   */
  public SuspendedModeRefreshTrigger_Factory(Provider<ConfigRefresher> schedulerProvider,
      Provider<Context> contextProvider,
      Provider<SdkConfiguration> configurationProvider) {
    this.schedulerProvider = schedulerProvider;
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public SuspendedModeRefreshTrigger get() {
    return newInstance(schedulerProvider.get(), contextProvider.get(), configurationProvider.get());
  }

  public static SuspendedModeRefreshTrigger_Factory create(
      Provider<ConfigRefresher> schedulerProvider, Provider<Context> contextProvider,
      Provider<SdkConfiguration> configurationProvider) {
    return new SuspendedModeRefreshTrigger_Factory(schedulerProvider, contextProvider, configurationProvider);
  }

  public static SuspendedModeRefreshTrigger newInstance(ConfigRefresher scheduler, Context context,
      SdkConfiguration configuration) {
    return new SuspendedModeRefreshTrigger(scheduler, context, configuration);
  }
}
