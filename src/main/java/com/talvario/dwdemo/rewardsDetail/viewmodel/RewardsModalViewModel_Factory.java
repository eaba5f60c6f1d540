/*
 * Builds RewardsModalViewModel, which needs eight dependencies: config, resources, rewards,
 * profile, navigation, analytics, an app-rating ProgressProvider and a Play Core ReviewManager.
 * Each is stored as a Provider by the constructor or create. get() reads all eight and passes them
 * positionally to newInstance, which builds the view model.
 */
package com.talvario.dwdemo.rewardsDetail.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.rewards.RewardsApi;
import com.google.android.play.core.review.ReviewManager;
import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl;
import com.talvario.dwdemo.internal.appRating.progressProvider.ProgressProvider;
import profile.ProfileProvider;
import resources.ResourceProvider;

public final class RewardsModalViewModel_Factory implements Factory<RewardsModalViewModel> {
  private final Provider<ConfigProviderImpl> configProviderProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<RewardsApi> rewardsApiProvider;

  private final Provider<ProfileProvider> profileProviderProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider;

  /**
   * Supplies the app-rating ProgressProvider. The view model receives it as
   * appRatingProgressProvider, the seventh argument.
   */
  private final Provider<ProgressProvider> appRatingProgressProviderProvider;

  /**
   * Supplies the Play Core ReviewManager, passed last to the view model.
   */
  private final Provider<ReviewManager> reviewManagerProvider;

  public RewardsModalViewModel_Factory(Provider<ConfigProviderImpl> configProviderProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<RewardsApi> rewardsApiProvider,
      Provider<ProfileProvider> profileProviderProvider,
      Provider<Navigator> navigatorProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      Provider<ProgressProvider> appRatingProgressProviderProvider,
      Provider<ReviewManager> reviewManagerProvider) {
    this.configProviderProvider = configProviderProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.rewardsApiProvider = rewardsApiProvider;
    this.profileProviderProvider = profileProviderProvider;
    this.navigatorProvider = navigatorProvider;
    this.segmentAnalyticsLoggerProvider = segmentAnalyticsLoggerProvider;
    this.appRatingProgressProviderProvider = appRatingProgressProviderProvider;
    this.reviewManagerProvider = reviewManagerProvider;
  }

  @Override
  public RewardsModalViewModel get() {
    // Reads the eight Providers in declaration order on every call, so no view model reuses values
    // fetched for an earlier one unless a Provider itself returns the same object.
    return newInstance(configProviderProvider.get(), resourceProviderProvider.get(), rewardsApiProvider.get(), profileProviderProvider.get(), navigatorProvider.get(), segmentAnalyticsLoggerProvider.get(), appRatingProgressProviderProvider.get(), reviewManagerProvider.get());
  }

  public static RewardsModalViewModel_Factory create(Provider<ConfigProviderImpl> configProviderProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<RewardsApi> rewardsApiProvider,
      Provider<ProfileProvider> profileProviderProvider,
      Provider<Navigator> navigatorProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      Provider<ProgressProvider> appRatingProgressProviderProvider,
      Provider<ReviewManager> reviewManagerProvider) {
    // A static alternative to the constructor, with the same eight Providers in the same order.
    return new RewardsModalViewModel_Factory(configProviderProvider, resourceProviderProvider, rewardsApiProvider, profileProviderProvider, navigatorProvider, segmentAnalyticsLoggerProvider, appRatingProgressProviderProvider, reviewManagerProvider);
  }

  public static RewardsModalViewModel newInstance(ConfigProviderImpl configProvider, ResourceProvider resourceProvider, RewardsApi rewardsApi, ProfileProvider profileProvider, Navigator navigator, SegmentAnalyticsLogger segmentAnalyticsLogger, ProgressProvider appRatingProgressProvider, ReviewManager reviewManager) {
    // Builds the view model straight from values. The argument order must match the view model's
    // constructor, which is the order get() uses.
    return new RewardsModalViewModel(configProvider, resourceProvider, rewardsApi, profileProvider, navigator, segmentAnalyticsLogger, appRatingProgressProvider, reviewManager);
  }
}
