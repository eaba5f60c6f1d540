/*
 * Builds RoadClubAppRatingViewModel instances for Dagger from five Providers, one per constructor
 * argument. The constructor and create() only store the providers. Each get() asks every provider
 * for a value and passes the values to newInstance, which calls the view model's constructor.
 * Callers that already hold the five values can call newInstance directly and skip the providers.
 */
package com.talvario.roadclub.appRating.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.google.android.play.core.review.ReviewManager;
import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import resources.ResourceProvider;
import tallalin.StateWatcher;

public final class RoadClubAppRatingViewModel_Factory implements Factory<RoadClubAppRatingViewModel> {
  /**
   * Supplies the StateWatcher that becomes the view model's first constructor argument, despite
   * the field's name.
   */
  private final Provider<StateWatcher> appRatingProvider;

  private final Provider<SegmentAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  public RoadClubAppRatingViewModel_Factory(Provider<StateWatcher> appRatingProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProviderProvider) {
    this.appRatingProvider = appRatingProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.resourceProviderProvider = resourceProviderProvider;
  }

  @Override
  public RoadClubAppRatingViewModel get() {
    // Every call asks each provider again. Whether two view models share a dependency therefore
    // depends on how that provider is bound. The argument order must match newInstance and the
    // constructor.
    return newInstance(appRatingProvider.get(), analyticsLoggerProvider.get(), reviewManagerProvider.get(), navigatorProvider.get(), resourceProviderProvider.get());
  }

  public static RoadClubAppRatingViewModel_Factory create(Provider<StateWatcher> appRatingProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ResourceProvider> resourceProviderProvider) {
    // Only wraps the providers; no provider is queried until get() runs.
    return new RoadClubAppRatingViewModel_Factory(appRatingProvider, analyticsLoggerProvider, reviewManagerProvider, navigatorProvider, resourceProviderProvider);
  }

  /**
   * Argument order mirrors the view model's constructor, so reordering either side changes which
   * value lands in which parameter.
   */
  public static RoadClubAppRatingViewModel newInstance(StateWatcher appRating, SegmentAnalyticsLogger analyticsLogger, ReviewManager reviewManager, Navigator navigator, ResourceProvider resourceProvider) {
    return new RoadClubAppRatingViewModel(appRating, analyticsLogger, reviewManager, navigator, resourceProvider);
  }
}
