/*
 * Supplies new RewardsCardViewModel objects from eight Providers. Construction only stores the
 * Providers. get() resolves each one, and newInstance passes the results, position for position,
 * into the RewardsCardViewModel constructor, so the factory itself holds no resolved dependency.
 */
package com.talvario.dwdemo.rewards.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.dispatch2.DispatcherProvider2;
import app.errors.ErrorChannel;
import app.rewards.RewardsApi;
import app.score.ScoreSource;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl;
import com.talvario.dwdemo.core.TargetScoreProvider;
import resources.ResourceProvider;

public final class RewardsCardViewModel_Factory implements Factory<RewardsCardViewModel> {
  /**
   * cmtRewardsApiProvider and cmtScoreApiProvider hold a RewardsApi and a ScoreSource; they are
   * named after constructor parameters rather than types.
   */
  private final Provider<RewardsApi> cmtRewardsApiProvider;

  private final Provider<ScoreSource> cmtScoreApiProvider;

  /**
   * Typed as the concrete ConfigProviderImpl, so the dependency graph must supply that class
   * itself.
   */
  private final Provider<ConfigProviderImpl> configProviderProvider;

  private final Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider;

  private final Provider<TargetScoreProvider> targetScoreProviderProvider;

  /**
   * Supplies the DispatcherProvider2 that the view model receives as dispatchers.
   */
  private final Provider<DispatcherProvider2> dispatchersProvider;

  /**
   * Despite the name, this supplies an ErrorChannel, passed to the view model as errorHandler.
   */
  private final Provider<ErrorChannel> errorHandlerProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  /**
   * Keeps the eight Providers as given; no lookup happens at construction.
   */
  public RewardsCardViewModel_Factory(Provider<RewardsApi> cmtRewardsApiProvider,
      Provider<ScoreSource> cmtScoreApiProvider,
      Provider<ConfigProviderImpl> configProviderProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      Provider<TargetScoreProvider> targetScoreProviderProvider,
      Provider<DispatcherProvider2> dispatchersProvider,
      Provider<ErrorChannel> errorHandlerProvider,
      Provider<ResourceProvider> resourceProviderProvider) {
    this.cmtRewardsApiProvider = cmtRewardsApiProvider;
    this.cmtScoreApiProvider = cmtScoreApiProvider;
    this.configProviderProvider = configProviderProvider;
    this.segmentAnalyticsLoggerProvider = segmentAnalyticsLoggerProvider;
    this.targetScoreProviderProvider = targetScoreProviderProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.resourceProviderProvider = resourceProviderProvider;
  }

  @Override
  public RewardsCardViewModel get() {
    // Queries every Provider once per call in constructor order and returns a new
    // RewardsCardViewModel. A throwing Provider prevents the later ones from being queried.
    return newInstance(cmtRewardsApiProvider.get(), cmtScoreApiProvider.get(), configProviderProvider.get(), segmentAnalyticsLoggerProvider.get(), targetScoreProviderProvider.get(), dispatchersProvider.get(), errorHandlerProvider.get(), resourceProviderProvider.get());
  }

  /**
   * Static equivalent of the constructor; repeated calls return separate factories.
   */
  public static RewardsCardViewModel_Factory create(Provider<RewardsApi> cmtRewardsApiProvider,
      Provider<ScoreSource> cmtScoreApiProvider,
      Provider<ConfigProviderImpl> configProviderProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      Provider<TargetScoreProvider> targetScoreProviderProvider,
      Provider<DispatcherProvider2> dispatchersProvider,
      Provider<ErrorChannel> errorHandlerProvider,
      Provider<ResourceProvider> resourceProviderProvider) {
    return new RewardsCardViewModel_Factory(cmtRewardsApiProvider, cmtScoreApiProvider, configProviderProvider, segmentAnalyticsLoggerProvider, targetScoreProviderProvider, dispatchersProvider, errorHandlerProvider, resourceProviderProvider);
  }

  /**
   * Forwards already-resolved values to the RewardsCardViewModel constructor in the same
   * positional order, skipping the Providers entirely.
   */
  public static RewardsCardViewModel newInstance(RewardsApi cmtRewardsApi, ScoreSource cmtScoreApi, ConfigProviderImpl configProvider, SegmentAnalyticsLogger segmentAnalyticsLogger, TargetScoreProvider targetScoreProvider, DispatcherProvider2 dispatchers, ErrorChannel errorHandler, ResourceProvider resourceProvider) {
    return new RewardsCardViewModel(cmtRewardsApi, cmtScoreApi, configProvider, segmentAnalyticsLogger, targetScoreProvider, dispatchers, errorHandler, resourceProvider);
  }
}
