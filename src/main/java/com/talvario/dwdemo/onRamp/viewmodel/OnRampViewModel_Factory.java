/*
 * Builds OnRampViewModel objects from five Providers. The constructor, or the static create, only
 * stores them. get() resolves each Provider and passes the values to newInstance, which calls the
 * OnRampViewModel constructor in the same order.
 */
package com.talvario.dwdemo.onRamp.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl;
import com.talvario.dwdemo.core.TargetScoreProvider;
import datastore.PreferenceStore;

public final class OnRampViewModel_Factory implements Factory<OnRampViewModel> {
  private final Provider<TargetScoreProvider> targetScoreProviderProvider;

  private final Provider<ConfigProviderImpl> configProviderProvider;

  /**
   * Despite the name, this supplies a PreferenceStore; the view model receives it as
   * cmtPreferences.
   */
  private final Provider<PreferenceStore> cmtPreferencesProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<SegmentAnalyticsLogger> analyticsLoggerProvider;

  /**
   * Keeps the five Providers unqueried; nothing resolves until get().
   */
  public OnRampViewModel_Factory(Provider<TargetScoreProvider> targetScoreProviderProvider,
      Provider<ConfigProviderImpl> configProviderProvider,
      Provider<PreferenceStore> cmtPreferencesProvider,
      Provider<Navigator> navigatorProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider) {
    this.targetScoreProviderProvider = targetScoreProviderProvider;
    this.configProviderProvider = configProviderProvider;
    this.cmtPreferencesProvider = cmtPreferencesProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public OnRampViewModel get() {
    // Each call resolves all five Providers afresh, left to right, and returns a new
    // OnRampViewModel.
    return newInstance(targetScoreProviderProvider.get(), configProviderProvider.get(), cmtPreferencesProvider.get(), navigatorProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * Static wrapper around the constructor with no caching.
   */
  public static OnRampViewModel_Factory create(Provider<TargetScoreProvider> targetScoreProviderProvider,
      Provider<ConfigProviderImpl> configProviderProvider,
      Provider<PreferenceStore> cmtPreferencesProvider,
      Provider<Navigator> navigatorProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider) {
    return new OnRampViewModel_Factory(targetScoreProviderProvider, configProviderProvider, cmtPreferencesProvider, navigatorProvider, analyticsLoggerProvider);
  }

  /**
   * Bypasses the Providers and forwards already-built values in the constructor's parameter order.
   */
  public static OnRampViewModel newInstance(TargetScoreProvider targetScoreProvider, ConfigProviderImpl configProvider, PreferenceStore cmtPreferences, Navigator navigator, SegmentAnalyticsLogger analyticsLogger) {
    return new OnRampViewModel(targetScoreProvider, configProvider, cmtPreferences, navigator, analyticsLogger);
  }
}
