/*
 * Creates RecapDetailsViewModel instances from nine stored Providers. The constructor and the
 * static create both just record the Providers. get() resolves each one, then newInstance passes
 * the values positionally to the RecapDetailsViewModel constructor. Because get() re-resolves
 * every Provider, the factory caches no dependency value between view models.
 */
package com.talvario.dwdemo.recapDetails.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.insights.WeeklyInsightsProvider;
import app.rewards.RewardsApi;
import app.score.ScoreSource;
import com.talvario.cmtfoundation.api.log.CmtLogger;
import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl;
import resources.ResourceProvider;

public final class RecapDetailsViewModel_Factory implements Factory<RecapDetailsViewModel> {
  /**
   * Supplies the SavedStateHandle; like every dependency here, it is fetched from its Provider on
   * each get() rather than held.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Typed as the concrete ConfigProviderImpl, so the graph must bind that class itself rather than
   * an interface.
   */
  private final Provider<ConfigProviderImpl> configProviderProvider;

  /**
   * Field names follow constructor parameters rather than types: cmtScoreApiProvider yields a
   * ScoreSource, cmtRewardsApiProvider a RewardsApi and cmtInsightsWeeklyHistoryApiProvider a
   * WeeklyInsightsProvider.
   */
  private final Provider<ScoreSource> cmtScoreApiProvider;

  private final Provider<RewardsApi> cmtRewardsApiProvider;

  private final Provider<WeeklyInsightsProvider> cmtInsightsWeeklyHistoryApiProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CmtLogger> cmtLoggerProvider;

  /**
   * analyticsProvider supplies the SegmentAnalyticsLogger, passed last as the view model's
   * analytics argument.
   */
  private final Provider<SegmentAnalyticsLogger> analyticsProvider;

  /**
   * Stores the nine Providers without querying any of them.
   */
  public RecapDetailsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConfigProviderImpl> configProviderProvider, Provider<ScoreSource> cmtScoreApiProvider,
      Provider<RewardsApi> cmtRewardsApiProvider,
      Provider<WeeklyInsightsProvider> cmtInsightsWeeklyHistoryApiProvider,
      Provider<ResourceProvider> resourceProviderProvider, Provider<Navigator> navigatorProvider,
      Provider<CmtLogger> cmtLoggerProvider, Provider<SegmentAnalyticsLogger> analyticsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.configProviderProvider = configProviderProvider;
    this.cmtScoreApiProvider = cmtScoreApiProvider;
    this.cmtRewardsApiProvider = cmtRewardsApiProvider;
    this.cmtInsightsWeeklyHistoryApiProvider = cmtInsightsWeeklyHistoryApiProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.navigatorProvider = navigatorProvider;
    this.cmtLoggerProvider = cmtLoggerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RecapDetailsViewModel get() {
    // Resolves all nine Providers once per call, left to right in constructor order, and returns a
    // new RecapDetailsViewModel. An exception from one Provider skips the rest.
    return newInstance(savedStateHandleProvider.get(), configProviderProvider.get(), cmtScoreApiProvider.get(), cmtRewardsApiProvider.get(), cmtInsightsWeeklyHistoryApiProvider.get(), resourceProviderProvider.get(), navigatorProvider.get(), cmtLoggerProvider.get(), analyticsProvider.get());
  }

  /**
   * Static equivalent of the constructor; each call yields an independent factory.
   */
  public static RecapDetailsViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConfigProviderImpl> configProviderProvider, Provider<ScoreSource> cmtScoreApiProvider,
      Provider<RewardsApi> cmtRewardsApiProvider,
      Provider<WeeklyInsightsProvider> cmtInsightsWeeklyHistoryApiProvider,
      Provider<ResourceProvider> resourceProviderProvider, Provider<Navigator> navigatorProvider,
      Provider<CmtLogger> cmtLoggerProvider, Provider<SegmentAnalyticsLogger> analyticsProvider) {
    return new RecapDetailsViewModel_Factory(savedStateHandleProvider, configProviderProvider, cmtScoreApiProvider, cmtRewardsApiProvider, cmtInsightsWeeklyHistoryApiProvider, resourceProviderProvider, navigatorProvider, cmtLoggerProvider, analyticsProvider);
  }

  /**
   * Takes already-resolved values and passes them straight through, in the same order, to the
   * RecapDetailsViewModel constructor.
   */
  public static RecapDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      ConfigProviderImpl configProvider, ScoreSource cmtScoreApi, RewardsApi cmtRewardsApi,
      WeeklyInsightsProvider cmtInsightsWeeklyHistoryApi, ResourceProvider resourceProvider,
      Navigator navigator, CmtLogger cmtLogger, SegmentAnalyticsLogger analytics) {
    return new RecapDetailsViewModel(savedStateHandle, configProvider, cmtScoreApi, cmtRewardsApi, cmtInsightsWeeklyHistoryApi, resourceProvider, navigator, cmtLogger, analytics);
  }
}
