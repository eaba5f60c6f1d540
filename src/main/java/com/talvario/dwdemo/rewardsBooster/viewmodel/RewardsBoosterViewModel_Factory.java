/*
 * Builds RewardsBoosterViewModel from six dependencies, each held as a javax.inject Provider. The
 * constructor or the static create stores the Providers. Each get() then asks every Provider for a
 * value and passes the values to newInstance, which calls the view model's constructor. Whether
 * two view models share a dependency depends only on what that Provider returns.
 */
package com.talvario.dwdemo.rewardsBooster.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.score.ScoreSource;
import com.talvario.cmtfoundation.api.log.CmtLogger;
import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.api.utils.ScoringWeekCalculatorImpl;
import jalsavio.JalsaVioAlertController;

public final class RewardsBoosterViewModel_Factory implements Factory<RewardsBoosterViewModel> {
  /**
   * Supplies the JalsaVioAlertController. The view model takes it as its first argument, under the
   * parameter name jalsaVioAlertManager.
   */
  private final Provider<JalsaVioAlertController> jalsaVioAlertManagerProvider;

  private final Provider<ScoreSource> cmtScoreApiProvider;

  private final Provider<ScoringWeekCalculatorImpl> scoringWeekCalculatorProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider;

  private final Provider<CmtLogger> cmtLoggerProvider;

  public RewardsBoosterViewModel_Factory(Provider<JalsaVioAlertController> jalsaVioAlertManagerProvider,
      Provider<ScoreSource> cmtScoreApiProvider,
      Provider<ScoringWeekCalculatorImpl> scoringWeekCalculatorProvider,
      Provider<Navigator> navigatorProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      Provider<CmtLogger> cmtLoggerProvider) {
    this.jalsaVioAlertManagerProvider = jalsaVioAlertManagerProvider;
    this.cmtScoreApiProvider = cmtScoreApiProvider;
    this.scoringWeekCalculatorProvider = scoringWeekCalculatorProvider;
    this.navigatorProvider = navigatorProvider;
    this.segmentAnalyticsLoggerProvider = segmentAnalyticsLoggerProvider;
    this.cmtLoggerProvider = cmtLoggerProvider;
  }

  @Override
  public RewardsBoosterViewModel get() {
    // The Providers are read at call time, not at construction, so a fresh view model is built on
    // each call. The arguments go in the same order as newInstance's parameters.
    return newInstance(jalsaVioAlertManagerProvider.get(), cmtScoreApiProvider.get(), scoringWeekCalculatorProvider.get(), navigatorProvider.get(), segmentAnalyticsLoggerProvider.get(), cmtLoggerProvider.get());
  }

  public static RewardsBoosterViewModel_Factory create(Provider<JalsaVioAlertController> jalsaVioAlertManagerProvider,
      Provider<ScoreSource> cmtScoreApiProvider,
      Provider<ScoringWeekCalculatorImpl> scoringWeekCalculatorProvider,
      Provider<Navigator> navigatorProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      Provider<CmtLogger> cmtLoggerProvider) {
    // Does the same as the constructor; it lets callers build the factory without naming the class
    // with new.
    return new RewardsBoosterViewModel_Factory(jalsaVioAlertManagerProvider, cmtScoreApiProvider, scoringWeekCalculatorProvider, navigatorProvider, segmentAnalyticsLoggerProvider, cmtLoggerProvider);
  }

  public static RewardsBoosterViewModel newInstance(JalsaVioAlertController jalsaVioAlertManager, ScoreSource cmtScoreApi, ScoringWeekCalculatorImpl scoringWeekCalculator, Navigator navigator, SegmentAnalyticsLogger segmentAnalyticsLogger, CmtLogger cmtLogger) {
    // Takes ready values instead of Providers, so code that already holds the dependencies can
    // build the view model directly. This is the path get() ends on.
    return new RewardsBoosterViewModel(jalsaVioAlertManager, cmtScoreApi, scoringWeekCalculator, navigator, segmentAnalyticsLogger, cmtLogger);
  }
}
