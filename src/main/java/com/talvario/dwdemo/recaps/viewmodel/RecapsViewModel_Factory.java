package com.talvario.dwdemo.recaps.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.rewards.RewardsApi;
import app.score.ScoreSource;
import com.talvario.cmtfoundation.api.log.CmtLogger;
import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;

public final class RecapsViewModel_Factory implements Factory<RecapsViewModel> {
  private final Provider<ScoreSource> cmtScoreApiProvider;

  private final Provider<RewardsApi> cmtRewardsApiProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CmtLogger> cmtLoggerProvider;

  private final Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider;

  public RecapsViewModel_Factory(Provider<ScoreSource> cmtScoreApiProvider,
      Provider<RewardsApi> cmtRewardsApiProvider,
      Provider<Navigator> navigatorProvider,
      Provider<CmtLogger> cmtLoggerProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider) {
    this.cmtScoreApiProvider = cmtScoreApiProvider;
    this.cmtRewardsApiProvider = cmtRewardsApiProvider;
    this.navigatorProvider = navigatorProvider;
    this.cmtLoggerProvider = cmtLoggerProvider;
    this.segmentAnalyticsLoggerProvider = segmentAnalyticsLoggerProvider;
  }

  @Override
  public RecapsViewModel get() {
    return newInstance(cmtScoreApiProvider.get(), cmtRewardsApiProvider.get(), navigatorProvider.get(), cmtLoggerProvider.get(), segmentAnalyticsLoggerProvider.get());
  }

  public static RecapsViewModel_Factory create(Provider<ScoreSource> cmtScoreApiProvider,
      Provider<RewardsApi> cmtRewardsApiProvider,
      Provider<Navigator> navigatorProvider,
      Provider<CmtLogger> cmtLoggerProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider) {
    return new RecapsViewModel_Factory(cmtScoreApiProvider, cmtRewardsApiProvider, navigatorProvider, cmtLoggerProvider, segmentAnalyticsLoggerProvider);
  }

  public static RecapsViewModel newInstance(ScoreSource cmtScoreApi, RewardsApi cmtRewardsApi, Navigator navigator, CmtLogger cmtLogger, SegmentAnalyticsLogger segmentAnalyticsLogger) {
    return new RecapsViewModel(cmtScoreApi, cmtRewardsApi, navigator, cmtLogger, segmentAnalyticsLogger);
  }
}
