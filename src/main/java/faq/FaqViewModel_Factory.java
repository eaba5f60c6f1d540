/*
 * Builds FaqViewModel for Dagger from two providers. get() reads a navigator and an analytics
 * logger from them on every call and passes both to newInstance, so each get() yields a new view
 * model.
 */
package faq;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;

public final class FaqViewModel_Factory implements Factory<FaqViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<SegmentAnalyticsLogger> analyticsLoggerProvider;

  public FaqViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public FaqViewModel get() {
    return newInstance(navigatorProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * create and the constructor only store the providers and call neither one, so no dependency is
   * resolved until get() runs.
   */
  public static FaqViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider) {
    return new FaqViewModel_Factory(navigatorProvider, analyticsLoggerProvider);
  }

  public static FaqViewModel newInstance(Navigator navigator, SegmentAnalyticsLogger analyticsLogger) {
    return new FaqViewModel(navigator, analyticsLogger);
  }
}
