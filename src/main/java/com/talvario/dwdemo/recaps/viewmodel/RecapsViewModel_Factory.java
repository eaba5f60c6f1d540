/*
 * Produces RecapsViewModel instances from eight Providers kept in final fields. get() draws one
 * value from each Provider and hands them to newInstance, which calls the RecapsViewModel
 * constructor in the same positional order. create() is only a static route to the factory's
 * constructor. The factory keeps no resolved values, so each view model gets whatever its
 * Providers return at that moment.
 */
package com.talvario.dwdemo.recaps.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.rewards.RewardsApi;
import app.score.ScoreSource;
import com.talvario.cmtfoundation.api.log.CmtLogger;
import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.api.profileProvider.ProfileProvider;
import com.talvario.cmtutility.api.utils.ScoringWeekCalculator;
import datastore.PreferenceStore;

public final class RecapsViewModel_Factory implements Factory<RecapsViewModel> {
  /**
   * cmtScoreApiProvider yields a ScoreSource and cmtRewardsApiProvider a RewardsApi; the names
   * come from the constructor parameters.
   */
  private final Provider<ScoreSource> cmtScoreApiProvider;

  private final Provider<RewardsApi> cmtRewardsApiProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CmtLogger> cmtLoggerProvider;

  private final Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider;

  /**
   * This ProfileProvider comes from the cmtutility api package, a different type from the
   * profile.ProfileProvider that the Dashboard and General factories take.
   */
  private final Provider<ProfileProvider> profileProviderProvider;

  /**
   * Supplies a PreferenceStore despite the field name; the view model receives it as
   * cmtPreferences.
   */
  private final Provider<PreferenceStore> cmtPreferencesProvider;

  /**
   * Provides the ScoringWeekCalculator passed last to RecapsViewModel.
   */
  private final Provider<ScoringWeekCalculator> scoringWeekCalculatorProvider;

  /**
   * Only assigns the eight Providers; none is queried until get().
   */
  public RecapsViewModel_Factory(Provider<ScoreSource> cmtScoreApiProvider,
      Provider<RewardsApi> cmtRewardsApiProvider,
      Provider<Navigator> navigatorProvider,
      Provider<CmtLogger> cmtLoggerProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      Provider<ProfileProvider> profileProviderProvider, Provider<PreferenceStore> cmtPreferencesProvider,
      Provider<ScoringWeekCalculator> scoringWeekCalculatorProvider) {
    this.cmtScoreApiProvider = cmtScoreApiProvider;
    this.cmtRewardsApiProvider = cmtRewardsApiProvider;
    this.navigatorProvider = navigatorProvider;
    this.cmtLoggerProvider = cmtLoggerProvider;
    this.segmentAnalyticsLoggerProvider = segmentAnalyticsLoggerProvider;
    this.profileProviderProvider = profileProviderProvider;
    this.cmtPreferencesProvider = cmtPreferencesProvider;
    this.scoringWeekCalculatorProvider = scoringWeekCalculatorProvider;
  }

  @Override
  public RecapsViewModel get() {
    // Each call resolves all eight Providers again, left to right, and builds a new
    // RecapsViewModel.
    return newInstance(cmtScoreApiProvider.get(), cmtRewardsApiProvider.get(), navigatorProvider.get(), cmtLoggerProvider.get(), segmentAnalyticsLoggerProvider.get(), profileProviderProvider.get(), cmtPreferencesProvider.get(), scoringWeekCalculatorProvider.get());
  }

  /**
   * Static form of the constructor, with no caching between calls.
   */
  public static RecapsViewModel_Factory create(Provider<ScoreSource> cmtScoreApiProvider,
      Provider<RewardsApi> cmtRewardsApiProvider,
      Provider<Navigator> navigatorProvider,
      Provider<CmtLogger> cmtLoggerProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      Provider<ProfileProvider> profileProviderProvider, Provider<PreferenceStore> cmtPreferencesProvider,
      Provider<ScoringWeekCalculator> scoringWeekCalculatorProvider) {
    return new RecapsViewModel_Factory(cmtScoreApiProvider, cmtRewardsApiProvider, navigatorProvider, cmtLoggerProvider, segmentAnalyticsLoggerProvider, profileProviderProvider, cmtPreferencesProvider, scoringWeekCalculatorProvider);
  }

  /**
   * Accepts resolved values rather than Providers and forwards them unchanged, in constructor
   * order.
   */
  public static RecapsViewModel newInstance(ScoreSource cmtScoreApi, RewardsApi cmtRewardsApi, Navigator navigator, CmtLogger cmtLogger, SegmentAnalyticsLogger segmentAnalyticsLogger,
      ProfileProvider profileProvider, PreferenceStore cmtPreferences, ScoringWeekCalculator scoringWeekCalculator) {
    return new RecapsViewModel(cmtScoreApi, cmtRewardsApi, navigator, cmtLogger, segmentAnalyticsLogger, profileProvider, cmtPreferences, scoringWeekCalculator);
  }
}
