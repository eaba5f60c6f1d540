/*
 * Builds HomeViewModel instances from twelve dependency providers through Dagger's Factory
 * interface. The constructor and the static create() method both only store the providers. Each
 * get() call resolves every provider in a fixed order and hands the twelve values to newInstance,
 * which calls the HomeViewModel constructor. newInstance can also be called with objects already
 * built, without any providers. Some fields are named differently from the types they supply. Go
 * by the type when you wire or change them.
 */
package com.talvario.dwdemo.dashboard.home.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.insights.InsightsProvider;
import app.score.ScoreSource;
import com.talvario.cmtfoundation.api.log.CmtLogger;
import com.talvario.cmtfoundation.internal.deviceState.DeviceStateSubscriberImpl;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.api.utils.ScoringWeekCalculatorImpl;
import com.talvario.dwdemo.core.FirebaseTokenRegistrar;
import com.talvario.dwdemo.core.TargetScoreProvider;
import com.talvario.dwdemo.dashboard.home.ui.components.CardManager;
import com.talvario.dwdemo.dashboard.navigation.DashboardNavigator;
import profile.ProfileProvider;
import resources.ResourceProvider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Supplies a ScoreSource, which becomes the first HomeViewModel constructor argument.
   */
  private final Provider<ScoreSource> cmtScoreApiProvider;

  /**
   * Supplies an InsightsProvider, the second constructor argument.
   */
  private final Provider<InsightsProvider> cmtInsightsApiProvider;

  private final Provider<ProfileProvider> profileProviderProvider;

  private final Provider<DashboardNavigator> dashboardNavigatorProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<CmtLogger> cmtLoggerProvider;

  private final Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider;

  private final Provider<CardManager> cardManagerProvider;

  /**
   * This field and the next one ask for concrete implementation classes, not interfaces, so the
   * dependency graph must be able to provide those exact classes.
   */
  private final Provider<ScoringWeekCalculatorImpl> scoringWeekCalculatorProvider;

  private final Provider<DeviceStateSubscriberImpl> deviceStateSubscriberProvider;

  /**
   * Supplies a FirebaseTokenRegistrar, even though the field name speaks of a push token updater.
   */
  private final Provider<FirebaseTokenRegistrar> pushTokenUpdaterProvider;

  private final Provider<TargetScoreProvider> targetScoreProviderProvider;

  /**
   * The providers are stored in parameter order without checks. A null provider therefore only
   * fails, with a NullPointerException, on the first get() call.
   */
  public HomeViewModel_Factory(Provider<ScoreSource> cmtScoreApiProvider,
      Provider<InsightsProvider> cmtInsightsApiProvider,
      Provider<ProfileProvider> profileProviderProvider,
      Provider<DashboardNavigator> dashboardNavigatorProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<CmtLogger> cmtLoggerProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      Provider<CardManager> cardManagerProvider,
      Provider<ScoringWeekCalculatorImpl> scoringWeekCalculatorProvider,
      Provider<DeviceStateSubscriberImpl> deviceStateSubscriberProvider,
      Provider<FirebaseTokenRegistrar> pushTokenUpdaterProvider,
      Provider<TargetScoreProvider> targetScoreProviderProvider) {
    this.cmtScoreApiProvider = cmtScoreApiProvider;
    this.cmtInsightsApiProvider = cmtInsightsApiProvider;
    this.profileProviderProvider = profileProviderProvider;
    this.dashboardNavigatorProvider = dashboardNavigatorProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.cmtLoggerProvider = cmtLoggerProvider;
    this.segmentAnalyticsLoggerProvider = segmentAnalyticsLoggerProvider;
    this.cardManagerProvider = cardManagerProvider;
    this.scoringWeekCalculatorProvider = scoringWeekCalculatorProvider;
    this.deviceStateSubscriberProvider = deviceStateSubscriberProvider;
    this.pushTokenUpdaterProvider = pushTokenUpdaterProvider;
    this.targetScoreProviderProvider = targetScoreProviderProvider;
  }

  @Override
  public HomeViewModel get() {
    // All twelve providers are queried on every call, left to right as Java evaluates arguments.
    // Any side effects of resolving them happen in that order. If one throws, the providers after
    // it are never called and no HomeViewModel is created.
    return newInstance(cmtScoreApiProvider.get(), cmtInsightsApiProvider.get(), profileProviderProvider.get(), dashboardNavigatorProvider.get(), resourceProviderProvider.get(), cmtLoggerProvider.get(), segmentAnalyticsLoggerProvider.get(), cardManagerProvider.get(), scoringWeekCalculatorProvider.get(), deviceStateSubscriberProvider.get(), pushTokenUpdaterProvider.get(), targetScoreProviderProvider.get());
  }

  /**
   * Passes its arguments straight to the constructor in the same order, so adding a dependency
   * means updating the constructor, the fields, this method, get() and newInstance together.
   */
  public static HomeViewModel_Factory create(Provider<ScoreSource> cmtScoreApiProvider,
      Provider<InsightsProvider> cmtInsightsApiProvider,
      Provider<ProfileProvider> profileProviderProvider,
      Provider<DashboardNavigator> dashboardNavigatorProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<CmtLogger> cmtLoggerProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      Provider<CardManager> cardManagerProvider,
      Provider<ScoringWeekCalculatorImpl> scoringWeekCalculatorProvider,
      Provider<DeviceStateSubscriberImpl> deviceStateSubscriberProvider,
      Provider<FirebaseTokenRegistrar> pushTokenUpdaterProvider,
      Provider<TargetScoreProvider> targetScoreProviderProvider) {
    return new HomeViewModel_Factory(cmtScoreApiProvider, cmtInsightsApiProvider, profileProviderProvider, dashboardNavigatorProvider, resourceProviderProvider, cmtLoggerProvider, segmentAnalyticsLoggerProvider, cardManagerProvider, scoringWeekCalculatorProvider, deviceStateSubscriberProvider, pushTokenUpdaterProvider, targetScoreProviderProvider);
  }

  /**
   * Builds a HomeViewModel from objects already resolved. The parameter order mirrors the fields
   * and must match the HomeViewModel constructor exactly.
   */
  public static HomeViewModel newInstance(ScoreSource cmtScoreApi, InsightsProvider cmtInsightsApi, ProfileProvider profileProvider, DashboardNavigator dashboardNavigator, ResourceProvider resourceProvider, CmtLogger cmtLogger, SegmentAnalyticsLogger segmentAnalyticsLogger, CardManager cardManager, ScoringWeekCalculatorImpl scoringWeekCalculator, DeviceStateSubscriberImpl deviceStateSubscriber, FirebaseTokenRegistrar pushTokenUpdater, TargetScoreProvider targetScoreProvider) {
    return new HomeViewModel(cmtScoreApi, cmtInsightsApi, profileProvider, dashboardNavigator, resourceProvider, cmtLogger, segmentAnalyticsLogger, cardManager, scoringWeekCalculator, deviceStateSubscriber, pushTokenUpdater, targetScoreProvider);
  }
}
