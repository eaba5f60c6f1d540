/*
 * Builds CardViewModel instances from four dependency providers through Dagger's Factory
 * interface. The constructor, or the static create() shortcut, only stores the providers. Each
 * get() call then asks every provider for a value and passes the results to newInstance, which
 * calls the CardViewModel constructor directly. newInstance can also be called with objects
 * already in hand, skipping the providers.
 */
package com.talvario.dwdemo.dashboard.home.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.dwdemo.dashboard.home.ui.components.CardManager;
import com.talvario.dwdemo.dashboard.navigation.DashboardNavigator;

public final class CardViewModel_Factory implements Factory<CardViewModel> {
  /**
   * The factory keeps providers rather than values, so each get() resolves its dependencies again;
   * whether that yields a shared or a fresh object depends on each provider.
   */
  private final Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider;

  private final Provider<DashboardNavigator> dashboardNavigatorProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CardManager> cardManagerProvider;

  public CardViewModel_Factory(Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      Provider<DashboardNavigator> dashboardNavigatorProvider,
      Provider<Navigator> navigatorProvider,
      Provider<CardManager> cardManagerProvider) {
    this.segmentAnalyticsLoggerProvider = segmentAnalyticsLoggerProvider;
    this.dashboardNavigatorProvider = dashboardNavigatorProvider;
    this.navigatorProvider = navigatorProvider;
    this.cardManagerProvider = cardManagerProvider;
  }

  @Override
  public CardViewModel get() {
    // Arguments are evaluated left to right, so a provider that throws stops the call before later
    // providers run, and no view model is built.
    return newInstance(segmentAnalyticsLoggerProvider.get(), dashboardNavigatorProvider.get(), navigatorProvider.get(), cardManagerProvider.get());
  }

  public static CardViewModel_Factory create(Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      Provider<DashboardNavigator> dashboardNavigatorProvider,
      Provider<Navigator> navigatorProvider,
      Provider<CardManager> cardManagerProvider) {
    return new CardViewModel_Factory(segmentAnalyticsLoggerProvider, dashboardNavigatorProvider, navigatorProvider, cardManagerProvider);
  }

  /**
   * The parameter order here must match both the CardViewModel constructor and the order used in
   * get().
   */
  public static CardViewModel newInstance(SegmentAnalyticsLogger segmentAnalyticsLogger, DashboardNavigator dashboardNavigator, Navigator navigator, CardManager cardManager) {
    return new CardViewModel(segmentAnalyticsLogger, dashboardNavigator, navigator, cardManager);
  }
}
