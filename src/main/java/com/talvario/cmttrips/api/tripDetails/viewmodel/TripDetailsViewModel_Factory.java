/*
 * Builds TripDetailsViewModel instances for Dagger from ten Providers, one for each constructor
 * argument. The constructor and create only store the providers, and nothing is resolved until get
 * pulls one value from each provider and forwards all ten to newInstance. newInstance calls the
 * ViewModel constructor directly and can be used on its own when the dependencies are already at
 * hand. The factory holds no other state, so one instance can serve many get calls.
 */
package com.talvario.cmttrips.api.tripDetails.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.cmttrips.api.cache.GeocodedDataCacheProvider;
import com.talvario.cmttrips.api.cache.TripCacheProvider;
import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.api.utils.unit.UnitConverter;

import app.coroutines2.CoroutineDispatchers;
import errors.ErrorHandler;
import resources.ResourceProvider;
import app.trips.TripRepository;

public final class TripDetailsViewModel_Factory implements Factory<TripDetailsViewModel> {
  /**
   * Each field is final and assigned once in the constructor; get dereferences every one of them,
   * so all ten providers must be non-null.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<TripRepository> tripsProvider;

  private final Provider<TripCacheProvider> tripCacheProvider;

  private final Provider<GeocodedDataCacheProvider> geocodedDataCacheProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<UnitConverter> unitConverterProvider;

  private final Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider;

  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ResourceProvider> resourceProvider;

  /**
   * Parameter order here mirrors create and newInstance; the field named tripsProvider receives
   * the TripRepository provider.
   */
  public TripDetailsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TripRepository> tripsProvider,
      Provider<TripCacheProvider> tripCacheProvider,
      Provider<GeocodedDataCacheProvider> geocodedDataCacheProvider,
      Provider<Navigator> navigatorProvider, Provider<UnitConverter> unitConverterProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<ResourceProvider> resourceProvider) {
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
    // Each call queries all ten providers left to right in constructor order, so a provider that
    // throws stops the build before the ViewModel exists. Whether two ViewModels share a
    // dependency depends on how each provider is scoped.
    return newInstance(savedStateHandleProvider.get(), tripsProvider.get(), tripCacheProvider.get(), geocodedDataCacheProvider.get(), navigatorProvider.get(), unitConverterProvider.get(), segmentAnalyticsLoggerProvider.get(), dispatchersProvider.get(), errorHandlerProvider.get(), resourceProvider.get());
  }

  /**
   * A static entry point equivalent to the constructor; it caches nothing, so each call yields a
   * new factory.
   */
  public static TripDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TripRepository> tripsProvider,
      Provider<TripCacheProvider> tripCacheProvider,
      Provider<GeocodedDataCacheProvider> geocodedDataCacheProvider,
      Provider<Navigator> navigatorProvider, Provider<UnitConverter> unitConverterProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider,
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<ResourceProvider> resourceProvider) {
    return new TripDetailsViewModel_Factory(savedStateHandleProvider, tripsProvider, tripCacheProvider, geocodedDataCacheProvider, navigatorProvider, unitConverterProvider, segmentAnalyticsLoggerProvider, dispatchersProvider, errorHandlerProvider, resourceProvider);
  }

  /**
   * Takes already-resolved dependencies in the order the TripDetailsViewModel constructor declares
   * them and returns a new ViewModel on every call.
   */
  public static TripDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      TripRepository trips, TripCacheProvider tripCacheProvider,
      GeocodedDataCacheProvider geocodedDataCacheProvider, Navigator navigator,
      UnitConverter unitConverter, SegmentAnalyticsLogger segmentAnalyticsLogger,
      CoroutineDispatchers dispatchers, ErrorHandler errorHandler, ResourceProvider resource) {
    return new TripDetailsViewModel(savedStateHandle, trips, tripCacheProvider, geocodedDataCacheProvider, navigator, unitConverter, segmentAnalyticsLogger, dispatchers, errorHandler, resource);
  }
}
