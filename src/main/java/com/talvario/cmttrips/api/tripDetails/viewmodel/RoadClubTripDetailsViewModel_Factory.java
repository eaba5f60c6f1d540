/*
 * Builds RoadClubTripDetailsViewModel instances for Dagger from four Providers held in final
 * fields. create and the constructor only store the providers. Each get call asks every provider
 * for a value and hands the four results to newInstance, which calls the ViewModel constructor
 * directly. Because newInstance is static, callers that already hold the dependencies can build a
 * ViewModel without any providers.
 */
package com.talvario.cmttrips.api.tripDetails.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.api.configProvider.ConfigProvider;

import resources.ResourceProvider;

public final class RoadClubTripDetailsViewModel_Factory implements Factory<RoadClubTripDetailsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider;

  public RoadClubTripDetailsViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConfigProvider> configProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.configProvider = configProvider;
    this.resourceProvider = resourceProvider;
    this.segmentAnalyticsLoggerProvider = segmentAnalyticsLoggerProvider;
  }

  @Override
  public RoadClubTripDetailsViewModel get() {
    // Arguments are evaluated left to right, so the providers are queried in constructor order.
    // Whether repeated calls share an instance depends on each provider, not on this factory.
    return newInstance(savedStateHandleProvider.get(), configProvider.get(), resourceProvider.get(), segmentAnalyticsLoggerProvider.get());
  }

  public static RoadClubTripDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConfigProvider> configProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SegmentAnalyticsLogger> segmentAnalyticsLoggerProvider) {
    return new RoadClubTripDetailsViewModel_Factory(savedStateHandleProvider, configProvider, resourceProvider, segmentAnalyticsLoggerProvider);
  }

  /**
   * Parameter order must match the ViewModel constructor exactly, because get relies on it when it
   * passes the provider results through.
   */
  public static RoadClubTripDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      ConfigProvider configProvider, ResourceProvider resourceProvider,
      SegmentAnalyticsLogger segmentAnalyticsLogger) {
    return new RoadClubTripDetailsViewModel(savedStateHandle, configProvider, resourceProvider, segmentAnalyticsLogger);
  }
}
