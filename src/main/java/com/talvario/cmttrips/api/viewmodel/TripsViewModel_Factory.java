/*
 * Builds TripsViewModel instances for Dagger from thirteen Providers, one for each constructor
 * argument, stored in final fields by the constructor or by create. No dependency is resolved
 * until get asks each provider for one value and forwards all thirteen to newInstance, which calls
 * the TripsViewModel constructor directly. The DriveFlowSource provider is kept in a field named
 * tripStatusProvider, and its value reaches the ViewModel under the same name. Beyond the
 * providers the factory keeps no state, so repeated get calls are independent.
 */
package com.talvario.cmttrips.api.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.talvario.cmttrips.api.cache.GeocodedDataCacheProvider;
import com.talvario.cmttrips.api.cache.TripCacheProvider;
import com.talvario.cmttrips.api.map.MapImageProvider;
import com.talvario.cmttrips.api.prelabel.PreLabeler;
import com.talvario.cmttrips.api.util.CmtGeocoder;
import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.api.utils.unit.UnitConverter;

import app.coroutines2.CoroutineDispatchers;
import errors.ErrorHandler;
import resources.ResourceProvider;
import app.trips.TripRepository;
import zentetra.api.DriveFlowSource;

public final class TripsViewModel_Factory implements Factory<TripsViewModel> {
  /**
   * Every provider field is final and assigned exactly once; get dereferences all thirteen, so
   * each must be non-null when the factory is built.
   */
  private final Provider<TripRepository> tripsProvider;

  private final Provider<MapImageProvider> mapImageProvider;

  private final Provider<TripCacheProvider> tripsCacheProvider;

  private final Provider<GeocodedDataCacheProvider> geocodedDataCacheProvider;

  private final Provider<CmtGeocoder> cmtGeocoderProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<UnitConverter> unitConverterProvider;

  private final Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider;

  private final Provider<PreLabeler> preLabelerProvider;

  /**
   * Holds a Provider of DriveFlowSource; get resolves it, so the ViewModel's tripStatusProvider
   * argument is the DriveFlowSource itself, not a Provider.
   */
  private final Provider<DriveFlowSource> tripStatusProvider;

  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public TripsViewModel_Factory(Provider<TripRepository> tripsProvider,
      Provider<MapImageProvider> mapImageProvider,
      Provider<TripCacheProvider> tripsCacheProvider,
      Provider<GeocodedDataCacheProvider> geocodedDataCacheProvider,
      Provider<CmtGeocoder> cmtGeocoderProvider, Provider<Navigator> navigatorProvider,
      Provider<UnitConverter> unitConverterProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      Provider<PreLabeler> preLabelerProvider,
      Provider<DriveFlowSource> tripStatusProvider,
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<ResourceProvider> resourceProvider) {
    // These are plain assignments; no provider is invoked here, so constructing the factory
    // triggers no dependency creation.
    this.tripsProvider = tripsProvider;
    this.mapImageProvider = mapImageProvider;
    this.tripsCacheProvider = tripsCacheProvider;
    this.geocodedDataCacheProvider = geocodedDataCacheProvider;
    this.cmtGeocoderProvider = cmtGeocoderProvider;
    this.navigatorProvider = navigatorProvider;
    this.unitConverterProvider = unitConverterProvider;
    this.segmentAnalyticsLoggerProvider = segmentAnalyticsLoggerProvider;
    this.preLabelerProvider = preLabelerProvider;
    this.tripStatusProvider = tripStatusProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public TripsViewModel get() {
    // Providers are queried left to right in constructor order; if one throws, the later ones are
    // never asked and no ViewModel is made. Whether dependencies are shared across ViewModels is
    // up to each provider's scope.
    return newInstance(tripsProvider.get(), mapImageProvider.get(), tripsCacheProvider.get(), geocodedDataCacheProvider.get(), cmtGeocoderProvider.get(), navigatorProvider.get(), unitConverterProvider.get(), segmentAnalyticsLoggerProvider.get(), preLabelerProvider.get(), tripStatusProvider.get(), dispatchersProvider.get(), errorHandlerProvider.get(), resourceProvider.get());
  }

  /**
   * A static alternative to the constructor with the same parameter order; it caches nothing and
   * returns a fresh factory on every call.
   */
  public static TripsViewModel_Factory create(Provider<TripRepository> tripsProvider,
      Provider<MapImageProvider> mapImageProvider,
      Provider<TripCacheProvider> tripsCacheProvider,
      Provider<GeocodedDataCacheProvider> geocodedDataCacheProvider,
      Provider<CmtGeocoder> cmtGeocoderProvider, Provider<Navigator> navigatorProvider,
      Provider<UnitConverter> unitConverterProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      Provider<PreLabeler> preLabelerProvider,
      Provider<DriveFlowSource> tripStatusProvider,
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<ResourceProvider> resourceProvider) {
    return new TripsViewModel_Factory(tripsProvider, mapImageProvider, tripsCacheProvider, geocodedDataCacheProvider, cmtGeocoderProvider, navigatorProvider, unitConverterProvider, segmentAnalyticsLoggerProvider, preLabelerProvider, tripStatusProvider, dispatchersProvider, errorHandlerProvider, resourceProvider);
  }

  /**
   * Can be called directly with already-resolved dependencies, bypassing all providers; each call
   * constructs a new TripsViewModel.
   */
  public static TripsViewModel newInstance(TripRepository trips, MapImageProvider mapImageProvider,
      TripCacheProvider tripsCacheProvider, GeocodedDataCacheProvider geocodedDataCacheProvider,
      CmtGeocoder cmtGeocoder, Navigator navigator, UnitConverter unitConverter,
      SegmentAnalyticsLogger segmentAnalyticsLogger, PreLabeler preLabeler,
      DriveFlowSource tripStatusProvider, CoroutineDispatchers dispatchers,
      ErrorHandler errorHandler, ResourceProvider resource) {
    return new TripsViewModel(trips, mapImageProvider, tripsCacheProvider, geocodedDataCacheProvider, cmtGeocoder, navigator, unitConverter, segmentAnalyticsLogger, preLabeler, tripStatusProvider, dispatchers, errorHandler, resource);
  }
}
