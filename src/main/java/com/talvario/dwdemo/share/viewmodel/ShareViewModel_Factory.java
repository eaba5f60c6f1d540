/*
 * Builds ShareViewModel from four Providers: an AppsFlyerIntegration, a ProfileProvider, a
 * ResourceProvider and a SegmentAnalyticsLogger. The constructor or create stores them. Each get()
 * reads all four and passes the values to newInstance, which calls the view model's constructor.
 */
package com.talvario.dwdemo.share.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.api.appsflyer.AppsFlyerIntegration;
import profile.ProfileProvider;
import resources.ResourceProvider;

public final class ShareViewModel_Factory implements Factory<ShareViewModel> {
  private final Provider<AppsFlyerIntegration> appsFlyerIntegrationProvider;

  private final Provider<ProfileProvider> profileProviderProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  /**
   * Holds the SegmentAnalyticsLogger under the name analyticsLogger, unlike the other factories
   * here, which call it segmentAnalyticsLogger.
   */
  private final Provider<SegmentAnalyticsLogger> analyticsLoggerProvider;

  public ShareViewModel_Factory(Provider<AppsFlyerIntegration> appsFlyerIntegrationProvider,
      Provider<ProfileProvider> profileProviderProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider) {
    this.appsFlyerIntegrationProvider = appsFlyerIntegrationProvider;
    this.profileProviderProvider = profileProviderProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public ShareViewModel get() {
    // Each call reads every Provider and builds a new ShareViewModel. The AppsFlyer integration
    // goes first, the logger last.
    return newInstance(appsFlyerIntegrationProvider.get(), profileProviderProvider.get(), resourceProviderProvider.get(), analyticsLoggerProvider.get());
  }

  public static ShareViewModel_Factory create(Provider<AppsFlyerIntegration> appsFlyerIntegrationProvider,
      Provider<ProfileProvider> profileProviderProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider) {
    return new ShareViewModel_Factory(appsFlyerIntegrationProvider, profileProviderProvider, resourceProviderProvider, analyticsLoggerProvider);
  }

  public static ShareViewModel newInstance(AppsFlyerIntegration appsFlyerIntegration, ProfileProvider profileProvider, ResourceProvider resourceProvider, SegmentAnalyticsLogger analyticsLogger) {
    return new ShareViewModel(appsFlyerIntegration, profileProvider, resourceProvider, analyticsLogger);
  }
}
