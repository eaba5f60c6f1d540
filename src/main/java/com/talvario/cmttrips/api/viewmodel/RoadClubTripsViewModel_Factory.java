/*
 * Builds RoadClubTripsViewModel instances for Dagger from three stored Providers. get resolves the
 * trip cache, scoring-week calculator and resource providers once each, in that order, and passes
 * the results to newInstance, which calls the constructor.
 */
package com.talvario.cmttrips.api.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.talvario.cmttrips.api.cache.TripCacheProvider;
import com.talvario.cmtutility.api.utils.ScoringWeekCalculator;

import resources.ResourceProvider;

public final class RoadClubTripsViewModel_Factory implements Factory<RoadClubTripsViewModel> {
  /**
   * These are final fields set once in the constructor; get dereferences each one, so none may be
   * null.
   */
  private final Provider<TripCacheProvider> tripCacheProvider;

  private final Provider<ScoringWeekCalculator> scoringWeekCalculatorProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public RoadClubTripsViewModel_Factory(Provider<TripCacheProvider> tripCacheProvider,
      Provider<ScoringWeekCalculator> scoringWeekCalculatorProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.tripCacheProvider = tripCacheProvider;
    this.scoringWeekCalculatorProvider = scoringWeekCalculatorProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public RoadClubTripsViewModel get() {
    return newInstance(tripCacheProvider.get(), scoringWeekCalculatorProvider.get(), resourceProvider.get());
  }

  /**
   * Equivalent to the constructor; every call returns a new factory that holds the same providers.
   */
  public static RoadClubTripsViewModel_Factory create(
      Provider<TripCacheProvider> tripCacheProvider,
      Provider<ScoringWeekCalculator> scoringWeekCalculatorProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new RoadClubTripsViewModel_Factory(tripCacheProvider, scoringWeekCalculatorProvider, resourceProvider);
  }

  /**
   * Usable without providers when the three dependencies are already resolved; it creates a new
   * ViewModel each time.
   */
  public static RoadClubTripsViewModel newInstance(TripCacheProvider tripCacheProvider,
      ScoringWeekCalculator scoringWeekCalculator, ResourceProvider resourceProvider) {
    return new RoadClubTripsViewModel(tripCacheProvider, scoringWeekCalculator, resourceProvider);
  }
}
