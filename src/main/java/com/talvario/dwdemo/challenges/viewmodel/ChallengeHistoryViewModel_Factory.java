/*
 * Dagger factory for ChallengeHistoryViewModel: it keeps one Provider per constructor argument
 * and, on each get(), resolves all five and passes them to newInstance, which calls the
 * constructor. create only wraps the providers it is given; none is resolved until get() runs.
 */
package com.talvario.dwdemo.challenges.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.challenges.ChallengeApi;
import app.score.ScoreSource;
import com.talvario.cmtfoundation.api.log.CmtLogger;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import resources.ResourceProvider;

public final class ChallengeHistoryViewModel_Factory implements Factory<ChallengeHistoryViewModel> {
  /**
   * Kept unresolved, so nothing is fetched until a view model is requested.
   */
  private final Provider<ChallengeApi> challengesApiProvider;

  private final Provider<ScoreSource> scoreApiProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<CmtLogger> loggerProvider;

  private final Provider<SegmentAnalyticsLogger> analyticsLoggerProvider;

  public ChallengeHistoryViewModel_Factory(Provider<ChallengeApi> challengesApiProvider,
      Provider<ScoreSource> scoreApiProvider, Provider<ResourceProvider> resourceProviderProvider,
      Provider<CmtLogger> loggerProvider, Provider<SegmentAnalyticsLogger> analyticsLoggerProvider) {
    this.challengesApiProvider = challengesApiProvider;
    this.scoreApiProvider = scoreApiProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.loggerProvider = loggerProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public ChallengeHistoryViewModel get() {
    // Every call asks each provider again; an unscoped provider hands each new view model fresh
    // dependencies.
    return newInstance(challengesApiProvider.get(), scoreApiProvider.get(), resourceProviderProvider.get(), loggerProvider.get(), analyticsLoggerProvider.get());
  }

  public static ChallengeHistoryViewModel_Factory create(Provider<ChallengeApi> challengesApiProvider,
      Provider<ScoreSource> scoreApiProvider, Provider<ResourceProvider> resourceProviderProvider,
      Provider<CmtLogger> loggerProvider, Provider<SegmentAnalyticsLogger> analyticsLoggerProvider) {
    return new ChallengeHistoryViewModel_Factory(challengesApiProvider, scoreApiProvider, resourceProviderProvider, loggerProvider, analyticsLoggerProvider);
  }

  public static ChallengeHistoryViewModel newInstance(ChallengeApi challengesApi, ScoreSource scoreApi,
      ResourceProvider resourceProvider, CmtLogger logger, SegmentAnalyticsLogger analyticsLogger) {
    // Argument order matches the constructor: challenges API, score source, resource provider,
    // logger, analytics logger.
    return new ChallengeHistoryViewModel(challengesApi, scoreApi, resourceProvider, logger, analyticsLogger);
  }
}
