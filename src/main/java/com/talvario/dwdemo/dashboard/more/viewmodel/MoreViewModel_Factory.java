/*
 * Builds MoreViewModel instances from four dependency providers through Dagger's Factory
 * interface. The providers are stored once, and each get() call resolves all of them and passes
 * the results to newInstance, which calls the MoreViewModel constructor. newInstance also lets a
 * caller supply objects directly.
 */
package com.talvario.dwdemo.dashboard.more.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.moresettings.MoreSectionsFactory;
import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl;

public final class MoreViewModel_Factory implements Factory<MoreViewModel> {
  private final Provider<Navigator> navigatorProvider;

  /**
   * Asks for the concrete ConfigProviderImpl class, so the graph must bind that exact type.
   */
  private final Provider<ConfigProviderImpl> configProviderProvider;

  /**
   * Supplies a MoreSectionsFactory, whatever the field name suggests.
   */
  private final Provider<MoreSectionsFactory> moreConfigProviderProvider;

  /**
   * Supplies a SegmentAnalyticsLogger, the fourth constructor argument.
   */
  private final Provider<SegmentAnalyticsLogger> analyticsLoggerProvider;

  public MoreViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<ConfigProviderImpl> configProviderProvider,
      Provider<MoreSectionsFactory> moreConfigProviderProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.configProviderProvider = configProviderProvider;
    this.moreConfigProviderProvider = moreConfigProviderProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public MoreViewModel get() {
    // Providers are resolved left to right on every call, and one that throws aborts the build.
    return newInstance(navigatorProvider.get(), configProviderProvider.get(), moreConfigProviderProvider.get(), analyticsLoggerProvider.get());
  }

  public static MoreViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<ConfigProviderImpl> configProviderProvider,
      Provider<MoreSectionsFactory> moreConfigProviderProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider) {
    return new MoreViewModel_Factory(navigatorProvider, configProviderProvider, moreConfigProviderProvider, analyticsLoggerProvider);
  }

  public static MoreViewModel newInstance(Navigator navigator, ConfigProviderImpl configProvider, MoreSectionsFactory moreConfigProvider, SegmentAnalyticsLogger analyticsLogger) {
    return new MoreViewModel(navigator, configProvider, moreConfigProvider, analyticsLogger);
  }
}
