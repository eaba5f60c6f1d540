package com.talvario.cmttrips.api.tripDetails.viewmodel;

import D9.c_2;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.cmttrips.api.cache.GeocodedDataCacheProvider;
import com.talvario.cmttrips.api.cache.TripCacheProvider;
import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.api.utils.unit.UnitConverter;

import app.coroutines2.CoroutineDispatchers;
import errors.ErrorHandler;
import resources.StringResources;
import app.trips.TripRepository;

/**
 * Holds ten dependency sources, one per TripDetailsViewModel constructor argument, kept in
 * constructor order.
 */
public final class TripDetailsViewModel_Factory implements c_2<TripDetailsViewModel> {
  private final R9.a_2<SavedStateHandle> savedStateHandleProvider;

  /**
   * Named tripsProvider, but it supplies the TripRepository that the constructor takes as trips.
   */
  private final R9.a_2<TripRepository> tripsProvider;

  private final R9.a_2<TripCacheProvider> tripCacheProvider;

  private final R9.a_2<GeocodedDataCacheProvider> geocodedDataCacheProvider;

  private final R9.a_2<Navigator> navigatorProvider;

  private final R9.a_2<UnitConverter> unitConverterProvider;

  private final R9.a_2<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider;

  private final R9.a_2<CoroutineDispatchers> dispatchersProvider;

  private final R9.a_2<ErrorHandler> errorHandlerProvider;

  private final R9.a_2<StringResources> resourceProvider;

  /**
   * Only stores the sources. None is read here, so building the factory triggers no dependency
   * creation, and nothing is checked for null.
   */
  public TripDetailsViewModel_Factory(R9.a_2<SavedStateHandle> savedStateHandleProvider,
      R9.a_2<TripRepository> tripsProvider,
      R9.a_2<TripCacheProvider> tripCacheProvider,
      R9.a_2<GeocodedDataCacheProvider> geocodedDataCacheProvider,
      R9.a_2<Navigator> navigatorProvider, R9.a_2<UnitConverter> unitConverterProvider,
      R9.a_2<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      R9.a_2<CoroutineDispatchers> dispatchersProvider,
      R9.a_2<ErrorHandler> errorHandlerProvider, R9.a_2<StringResources> resourceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.tripsProvider = tripsProvider;
    this.tripCacheProvider = tripCacheProvider;
    this.geocodedDataCacheProvider = geocodedDataCacheProvider;
    this.navigatorProvider = navigatorProvider;
    this.unitConverterProvider = unitConverterProvider;
    this.segmentAnalyticsLoggerProvider = segmentAnalyticsLoggerProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public TripDetailsViewModel get() {
    // Reads all ten sources on every call, in constructor order, and builds a new view model each
    // time. If a source's get() throws, no view model is built.
    return newInstance(savedStateHandleProvider.get(), tripsProvider.get(), tripCacheProvider.get(), geocodedDataCacheProvider.get(), navigatorProvider.get(), unitConverterProvider.get(), segmentAnalyticsLoggerProvider.get(), dispatchersProvider.get(), errorHandlerProvider.get(), resourceProvider.get());
  }

  /**
   * Returns a new factory on each call. This differs from the key-module factory, which always
   * hands back a shared instance.
   */
  public static TripDetailsViewModel_Factory create(
      R9.a_2<SavedStateHandle> savedStateHandleProvider,
      R9.a_2<TripRepository> tripsProvider,
      R9.a_2<TripCacheProvider> tripCacheProvider,
      R9.a_2<GeocodedDataCacheProvider> geocodedDataCacheProvider,
      R9.a_2<Navigator> navigatorProvider, R9.a_2<UnitConverter> unitConverterProvider,
      R9.a_2<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      R9.a_2<CoroutineDispatchers> dispatchersProvider,
      R9.a_2<ErrorHandler> errorHandlerProvider, R9.a_2<StringResources> resourceProvider) {
    return new TripDetailsViewModel_Factory(savedStateHandleProvider, tripsProvider, tripCacheProvider, geocodedDataCacheProvider, navigatorProvider, unitConverterProvider, segmentAnalyticsLoggerProvider, dispatchersProvider, errorHandlerProvider, resourceProvider);
  }

  /**
   * Static path that takes ready dependencies and skips the stored sources. Arguments pass
   * unchanged to the constructor, and newInstance adds nothing of its own, so both paths build the
   * same view model.
   */
  public static TripDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      TripRepository trips, TripCacheProvider tripCacheProvider,
      GeocodedDataCacheProvider geocodedDataCacheProvider, Navigator navigator,
      UnitConverter unitConverter, SegmentAnalyticsLogger segmentAnalyticsLogger,
      CoroutineDispatchers dispatchers, ErrorHandler errorHandler, StringResources resource) {
    return new TripDetailsViewModel(savedStateHandle, trips, tripCacheProvider, geocodedDataCacheProvider, navigator, unitConverter, segmentAnalyticsLogger, dispatchers, errorHandler, resource);
  }
}
