/*
 * Builds RewardsDetailViewModel from five dependencies held as Providers. The constructor or
 * create stores them, and get() reads each one and hands the values to newInstance in a fixed
 * order. Among the dependencies, the config provider is the concrete ConfigProviderImpl, not an
 * interface.
 */
package com.talvario.dwdemo.rewardsDetail.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.errors.ErrorChannel;
import app.rewards.RewardsApi;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl;
import app.dispatch2.DispatcherProvider2;

public final class RewardsDetailViewModel_Factory implements Factory<RewardsDetailViewModel> {
  private final Provider<ConfigProviderImpl> configProviderProvider;

  private final Provider<RewardsApi> rewardsApiProvider;

  private final Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider;

  private final Provider<DispatcherProvider2> dispatchersProvider;

  private final Provider<ErrorChannel> errorHandlerProvider;

  public RewardsDetailViewModel_Factory(Provider<ConfigProviderImpl> configProviderProvider,
      Provider<RewardsApi> rewardsApiProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      Provider<DispatcherProvider2> dispatchersProvider,
      Provider<ErrorChannel> errorHandlerProvider) {
    this.configProviderProvider = configProviderProvider;
    this.rewardsApiProvider = rewardsApiProvider;
    this.segmentAnalyticsLoggerProvider = segmentAnalyticsLoggerProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public RewardsDetailViewModel get() {
    // All five Providers are asked again on every call. A new view model therefore gets whatever
    // each Provider hands out at that moment.
    return newInstance(configProviderProvider.get(), rewardsApiProvider.get(), segmentAnalyticsLoggerProvider.get(), dispatchersProvider.get(), errorHandlerProvider.get());
  }

  public static RewardsDetailViewModel_Factory create(Provider<ConfigProviderImpl> configProviderProvider,
      Provider<RewardsApi> rewardsApiProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      Provider<DispatcherProvider2> dispatchersProvider,
      Provider<ErrorChannel> errorHandlerProvider) {
    return new RewardsDetailViewModel_Factory(configProviderProvider, rewardsApiProvider, segmentAnalyticsLoggerProvider, dispatchersProvider, errorHandlerProvider);
  }

  public static RewardsDetailViewModel newInstance(ConfigProviderImpl configProvider, RewardsApi rewardsApi, SegmentAnalyticsLogger segmentAnalyticsLogger, DispatcherProvider2 dispatchers, ErrorChannel errorHandler) {
    // The ErrorChannel arrives under the parameter name errorHandler, and DispatcherProvider2
    // arrives as dispatchers. The constructor receives them in that order, last two.
    return new RewardsDetailViewModel(configProvider, rewardsApi, segmentAnalyticsLogger, dispatchers, errorHandler);
  }
}
