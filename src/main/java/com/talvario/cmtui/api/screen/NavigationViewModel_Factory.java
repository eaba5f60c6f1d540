/*
 * Builds NavigationViewModel from a Navigator and a SegmentAnalyticsLogger. get pulls both
 * dependencies from their providers on every call and passes them to newInstance, so each get
 * yields a new view model. create only wraps the providers, and newInstance takes ready objects
 * and skips the providers entirely.
 */
package com.talvario.cmtui.api.screen;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;

public final class NavigationViewModel_Factory implements Factory<NavigationViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider;

  public NavigationViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.segmentAnalyticsLoggerProvider = segmentAnalyticsLoggerProvider;
  }

  @Override
  public NavigationViewModel get() {
    // Providers are read at call time, not at construction, so their scoping decides whether two
    // view models share a Navigator or logger.
    return newInstance(navigatorProvider.get(), segmentAnalyticsLoggerProvider.get());
  }

  public static NavigationViewModel_Factory create(
      Provider<Navigator> navigatorProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider) {
    return new NavigationViewModel_Factory(navigatorProvider, segmentAnalyticsLoggerProvider);
  }

  public static NavigationViewModel newInstance(Navigator navigator,
      SegmentAnalyticsLogger segmentAnalyticsLogger) {
    return new NavigationViewModel(navigator, segmentAnalyticsLogger);
  }
}
