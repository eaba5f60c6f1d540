/*
 * A Dagger factory that builds an AnalyticsViewModel from a provider of the analytics logger; the
 * provider is only stored, and it is asked for a logger only when get runs, once for each view
 * model.
 */
package com.talvario.authentication.api.onboarding.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;

public final class AnalyticsViewModel_Factory implements Factory<AnalyticsViewModel> {
  private final Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider;

  public AnalyticsViewModel_Factory(Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider) {
    this.segmentAnalyticsLoggerProvider = segmentAnalyticsLoggerProvider;
  }

  @Override
  public AnalyticsViewModel get() {
    // Each call asks the provider again and constructs a new view model.
    return newInstance(segmentAnalyticsLoggerProvider.get());
  }

  public static AnalyticsViewModel_Factory create(Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider) {
    return new AnalyticsViewModel_Factory(segmentAnalyticsLoggerProvider);
  }

  public static AnalyticsViewModel newInstance(SegmentAnalyticsLogger segmentAnalyticsLogger) {
    return new AnalyticsViewModel(segmentAnalyticsLogger);
  }
}
