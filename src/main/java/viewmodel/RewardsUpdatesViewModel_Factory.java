/*
 * A Dagger factory for the rewards-updates view model. It keeps one provider for the navigator and
 * one for the analytics logger. On each get it asks both providers for a value and hands the pair
 * to newInstance, which calls the view model's constructor.
 */
package viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;

public final class RewardsUpdatesViewModel_Factory implements Factory<RewardsUpdatesViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<SegmentAnalyticsLogger> analyticsLoggerProvider;

  public RewardsUpdatesViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public RewardsUpdatesViewModel get() {
    // Both providers are read on every call, so each get yields a new view model. Whether the
    // navigator or the logger is shared between view models depends on how their providers are
    // scoped.
    return newInstance(navigatorProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * The static counterpart of the constructor. newInstance below builds a view model directly from
   * ready values, with no providers involved.
   */
  public static RewardsUpdatesViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider) {
    return new RewardsUpdatesViewModel_Factory(navigatorProvider, analyticsLoggerProvider);
  }

  public static RewardsUpdatesViewModel newInstance(Navigator navigator, SegmentAnalyticsLogger analyticsLogger) {
    return new RewardsUpdatesViewModel(navigator, analyticsLogger);
  }
}
