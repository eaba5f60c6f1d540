/*
 * Builds PermissionViewModel instances for Dagger from seven Providers, one per constructor
 * argument. The constructor, or the static create that only forwards to it, stores the providers.
 * get() asks each provider for a value and passes the values, in constructor order, to
 * newInstance, which calls the PermissionViewModel constructor. Every get() call creates a new
 * view model, so any sharing comes from what the providers return.
 */
package com.talvario.authentication.api.permissions.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.authentication.api.permissions.navigation.PermissionNavigator;
import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.internal.permissionRequestsProvider.PermissionRequestsProviderImpl;
import com.talvario.dwdemo.core.sdk.DwApplicationBase;
import resources.ResourceProvider;
import strings.StringLookup;

public final class PermissionViewModel_Factory implements Factory<PermissionViewModel> {
  /**
   * Each provider field is read only in get(), which must pass the values in the order of the
   * PermissionViewModel constructor.
   */
  private final Provider<PermissionNavigator> navigatorProvider;

  private final Provider<PermissionRequestsProviderImpl> permissionRequestsProviderProvider;

  private final Provider<AuthenticationApiImpl> authenticationApiProvider;

  private final Provider<SegmentAnalyticsLogger> analyticsLoggerProvider;

  /**
   * Supplies a StringLookup, passed as the resProvider argument, despite its name; the
   * ResourceProvider comes from the next field.
   */
  private final Provider<StringLookup> resProviderProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  /**
   * Supplies the DwApplicationBase instance passed as applicationContext.
   */
  private final Provider<DwApplicationBase> applicationContextProvider;

  public PermissionViewModel_Factory(Provider<PermissionNavigator> navigatorProvider,
      Provider<PermissionRequestsProviderImpl> permissionRequestsProviderProvider,
      Provider<AuthenticationApiImpl> authenticationApiProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider,
      Provider<StringLookup> resProviderProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<DwApplicationBase> applicationContextProvider) {
    this.navigatorProvider = navigatorProvider;
    this.permissionRequestsProviderProvider = permissionRequestsProviderProvider;
    this.authenticationApiProvider = authenticationApiProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.resProviderProvider = resProviderProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public PermissionViewModel get() {
    // Providers are queried left to right on each call; if one throws, no view model is built and
    // the exception reaches the caller.
    return newInstance(navigatorProvider.get(), permissionRequestsProviderProvider.get(), authenticationApiProvider.get(), analyticsLoggerProvider.get(), resProviderProvider.get(), resourceProviderProvider.get(), applicationContextProvider.get());
  }

  /**
   * Gives the same result as the constructor and adds no checks or caching.
   */
  public static PermissionViewModel_Factory create(Provider<PermissionNavigator> navigatorProvider,
      Provider<PermissionRequestsProviderImpl> permissionRequestsProviderProvider,
      Provider<AuthenticationApiImpl> authenticationApiProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider,
      Provider<StringLookup> resProviderProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<DwApplicationBase> applicationContextProvider) {
    return new PermissionViewModel_Factory(navigatorProvider, permissionRequestsProviderProvider, authenticationApiProvider, analyticsLoggerProvider, resProviderProvider, resourceProviderProvider, applicationContextProvider);
  }

  /**
   * Builds the view model from values already in hand, with no providers involved; the arguments
   * go to the constructor unchanged and in the same order.
   */
  public static PermissionViewModel newInstance(PermissionNavigator navigator, PermissionRequestsProviderImpl permissionRequestsProvider, AuthenticationApiImpl authenticationApi, SegmentAnalyticsLogger analyticsLogger, StringLookup resProvider, ResourceProvider resourceProvider, DwApplicationBase applicationContext) {
    return new PermissionViewModel(navigator, permissionRequestsProvider, authenticationApi, analyticsLogger, resProvider, resourceProvider, applicationContext);
  }
}
