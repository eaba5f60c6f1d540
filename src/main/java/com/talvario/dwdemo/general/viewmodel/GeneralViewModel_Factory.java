/*
 * Creates GeneralViewModel instances from six Providers held in fields. get() resolves every
 * Provider once and passes the values, in constructor order, to newInstance, which invokes the
 * GeneralViewModel constructor. create() is a static wrapper around the constructor.
 */
package com.talvario.dwdemo.general.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.api.utils.unit.UnitConverter;
import profile.ProfileProvider;
import resources.ResourceProvider;
import telematics.DeviceSettings;

public final class GeneralViewModel_Factory implements Factory<GeneralViewModel> {
  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<ProfileProvider> profileProviderProvider;

  /**
   * Named after its constructor parameter, this field supplies a DeviceSettings, which the view
   * model receives as sdkConfigurationApi.
   */
  private final Provider<DeviceSettings> sdkConfigurationApiProvider;

  private final Provider<UnitConverter> unitConverterProvider;

  private final Provider<SegmentAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Stores the Providers without querying them, so resolution waits for each get() call.
   */
  public GeneralViewModel_Factory(Provider<ResourceProvider> resourceProviderProvider,
      Provider<ProfileProvider> profileProviderProvider,
      Provider<DeviceSettings> sdkConfigurationApiProvider,
      Provider<UnitConverter> unitConverterProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider,
      Provider<Navigator> navigatorProvider) {
    this.resourceProviderProvider = resourceProviderProvider;
    this.profileProviderProvider = profileProviderProvider;
    this.sdkConfigurationApiProvider = sdkConfigurationApiProvider;
    this.unitConverterProvider = unitConverterProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public GeneralViewModel get() {
    // Every call builds a new GeneralViewModel and queries all six Providers again, left to right,
    // so a failing Provider aborts before later ones run.
    return newInstance(resourceProviderProvider.get(), profileProviderProvider.get(), sdkConfigurationApiProvider.get(), unitConverterProvider.get(), analyticsLoggerProvider.get(), navigatorProvider.get());
  }

  /**
   * Static counterpart to the constructor with no caching; each call returns a distinct factory.
   */
  public static GeneralViewModel_Factory create(Provider<ResourceProvider> resourceProviderProvider,
      Provider<ProfileProvider> profileProviderProvider,
      Provider<DeviceSettings> sdkConfigurationApiProvider,
      Provider<UnitConverter> unitConverterProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider,
      Provider<Navigator> navigatorProvider) {
    return new GeneralViewModel_Factory(resourceProviderProvider, profileProviderProvider, sdkConfigurationApiProvider, unitConverterProvider, analyticsLoggerProvider, navigatorProvider);
  }

  /**
   * Takes ready values instead of Providers and passes them through unchanged in the
   * GeneralViewModel constructor's order.
   */
  public static GeneralViewModel newInstance(ResourceProvider resourceProvider, ProfileProvider profileProvider, DeviceSettings sdkConfigurationApi, UnitConverter unitConverter, SegmentAnalyticsLogger analyticsLogger, Navigator navigator) {
    return new GeneralViewModel(resourceProvider, profileProvider, sdkConfigurationApi, unitConverter, analyticsLogger, navigator);
  }
}
