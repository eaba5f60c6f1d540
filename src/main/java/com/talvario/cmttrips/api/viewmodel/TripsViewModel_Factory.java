package com.talvario.cmttrips.api.viewmodel;

import D9.c_2;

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
import resources.StringResources;
import app.trips.TripRepository;
import zentetra.api.DriveFlowSource;

/**
 * Holds thirteen dependency sources, one per TripsViewModel constructor argument, kept in
 * constructor order.
 */
public final class TripsViewModel_Factory implements c_2<TripsViewModel> {
  /**
   * Named tripsProvider, but it supplies the TripRepository that the constructor takes as trips.
   */
  private final R9.a_2<TripRepository> tripsProvider;

  private final R9.a_2<MapImageProvider> mapImageProvider;

  private final R9.a_2<TripCacheProvider> tripsCacheProvider;

  private final R9.a_2<GeocodedDataCacheProvider> geocodedDataCacheProvider;

  private final R9.a_2<CmtGeocoder> cmtGeocoderProvider;

  private final R9.a_2<Navigator> navigatorProvider;

  private final R9.a_2<UnitConverter> unitConverterProvider;

  private final R9.a_2<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider;

  private final R9.a_2<PreLabeler> preLabelerProvider;

  /**
   * Named tripStatusProvider, but it supplies a DriveFlowSource. The name is carried over to the
   * newInstance parameter.
   */
  private final R9.a_2<DriveFlowSource> tripStatusProvider;

  private final R9.a_2<CoroutineDispatchers> dispatchersProvider;

  private final R9.a_2<ErrorHandler> errorHandlerProvider;

  private final R9.a_2<StringResources> resourceProvider;

  /**
   * Only stores the sources. None is read here, so building the factory creates no dependency and
   * checks nothing for null.
   */
  public TripsViewModel_Factory(R9.a_2<TripRepository> tripsProvider,
      R9.a_2<MapImageProvider> mapImageProvider,
      R9.a_2<TripCacheProvider> tripsCacheProvider,
      R9.a_2<GeocodedDataCacheProvider> geocodedDataCacheProvider,
      R9.a_2<CmtGeocoder> cmtGeocoderProvider, R9.a_2<Navigator> navigatorProvider,
      R9.a_2<UnitConverter> unitConverterProvider,
      R9.a_2<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      R9.a_2<PreLabeler> preLabelerProvider,
      R9.a_2<DriveFlowSource> tripStatusProvider,
      R9.a_2<CoroutineDispatchers> dispatchersProvider,
      R9.a_2<ErrorHandler> errorHandlerProvider, R9.a_2<StringResources> resourceProvider) {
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
    // Reads all thirteen sources on every call, in constructor order, and builds a new view model
    // each time. If any get() throws, no view model is built.
    return newInstance(tripsProvider.get(), mapImageProvider.get(), tripsCacheProvider.get(), geocodedDataCacheProvider.get(), cmtGeocoderProvider.get(), navigatorProvider.get(), unitConverterProvider.get(), segmentAnalyticsLoggerProvider.get(), preLabelerProvider.get(), tripStatusProvider.get(), dispatchersProvider.get(), errorHandlerProvider.get(), resourceProvider.get());
  }

  /**
   * Returns a new factory on each call. This differs from the key-module factory, which always
   * returns a shared instance.
   */
  public static TripsViewModel_Factory create(R9.a_2<TripRepository> tripsProvider,
      R9.a_2<MapImageProvider> mapImageProvider,
      R9.a_2<TripCacheProvider> tripsCacheProvider,
      R9.a_2<GeocodedDataCacheProvider> geocodedDataCacheProvider,
      R9.a_2<CmtGeocoder> cmtGeocoderProvider, R9.a_2<Navigator> navigatorProvider,
      R9.a_2<UnitConverter> unitConverterProvider,
      R9.a_2<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      R9.a_2<PreLabeler> preLabelerProvider,
      R9.a_2<DriveFlowSource> tripStatusProvider,
      R9.a_2<CoroutineDispatchers> dispatchersProvider,
      R9.a_2<ErrorHandler> errorHandlerProvider, R9.a_2<StringResources> resourceProvider) {
    return new TripsViewModel_Factory(tripsProvider, mapImageProvider, tripsCacheProvider, geocodedDataCacheProvider, cmtGeocoderProvider, navigatorProvider, unitConverterProvider, segmentAnalyticsLoggerProvider, preLabelerProvider, tripStatusProvider, dispatchersProvider, errorHandlerProvider, resourceProvider);
  }

  /**
   * Static path for callers that already hold the dependencies. It skips the stored sources, and
   * every argument passes unchanged to the constructor in the same order.
   */
  public static TripsViewModel newInstance(TripRepository trips, MapImageProvider mapImageProvider,
      TripCacheProvider tripsCacheProvider, GeocodedDataCacheProvider geocodedDataCacheProvider,
      CmtGeocoder cmtGeocoder, Navigator navigator, UnitConverter unitConverter,
      SegmentAnalyticsLogger segmentAnalyticsLogger, PreLabeler preLabeler,
      DriveFlowSource tripStatusProvider, CoroutineDispatchers dispatchers,
      ErrorHandler errorHandler, StringResources resource) {
    return new TripsViewModel(trips, mapImageProvider, tripsCacheProvider, geocodedDataCacheProvider, cmtGeocoder, navigator, unitConverter, segmentAnalyticsLogger, preLabeler, tripStatusProvider, dispatchers, errorHandler, resource);
  }
}
