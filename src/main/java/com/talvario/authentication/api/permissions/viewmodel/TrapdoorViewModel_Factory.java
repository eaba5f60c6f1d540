/*
 * Builds TrapdoorViewModel instances for Dagger from eight Providers, one per constructor
 * argument. The constructor, or the static create that only forwards to it, keeps the providers.
 * get() asks each provider for a value and passes the values, in constructor order, to
 * newInstance, which calls the TrapdoorViewModel constructor. Every get() returns a new view
 * model, built from whatever the providers hand out at that moment.
 */
package com.talvario.authentication.api.permissions.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.trapdoor.TrapdoorStatusSource;
import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.internal.permissionRequestsProvider.PermissionRequestsProviderImpl;
import com.talvario.dwdemo.core.sdk.DwApplicationBase;
import profile.ProfileProvider;
import resources.ResourceProvider;
import strings.StringLookup;

public final class TrapdoorViewModel_Factory implements Factory<TrapdoorViewModel> {
  /**
   * Each provider field is read only in get(), whose argument order must follow the
   * TrapdoorViewModel constructor: authentication, profile, permission requests, application,
   * trapdoor status, analytics, strings, resources.
   */
  private final Provider<AuthenticationApiImpl> authenticationApiProvider;

  private final Provider<ProfileProvider> profileProviderProvider;

  private final Provider<PermissionRequestsProviderImpl> permissionRequestsProviderProvider;

  /**
   * Supplies the DwApplicationBase passed as applicationContext.
   */
  private final Provider<DwApplicationBase> applicationContextProvider;

  /**
   * Named for a state provider but supplies a TrapdoorStatusSource, which is passed as
   * trapdoorStateProvider.
   */
  private final Provider<TrapdoorStatusSource> trapdoorStateProviderProvider;

  private final Provider<SegmentAnalyticsLogger> analyticsLoggerProvider;

  /**
   * Supplies a StringLookup despite its name; the ResourceProvider comes from
   * resourceProviderProvider.
   */
  private final Provider<StringLookup> resProviderProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  public TrapdoorViewModel_Factory(Provider<AuthenticationApiImpl> authenticationApiProvider,
      Provider<ProfileProvider> profileProviderProvider,
      Provider<PermissionRequestsProviderImpl> permissionRequestsProviderProvider,
      Provider<DwApplicationBase> applicationContextProvider,
      Provider<TrapdoorStatusSource> trapdoorStateProviderProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider,
      Provider<StringLookup> resProviderProvider,
      Provider<ResourceProvider> resourceProviderProvider) {
    this.authenticationApiProvider = authenticationApiProvider;
    this.profileProviderProvider = profileProviderProvider;
    this.permissionRequestsProviderProvider = permissionRequestsProviderProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.trapdoorStateProviderProvider = trapdoorStateProviderProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.resProviderProvider = resProviderProvider;
    this.resourceProviderProvider = resourceProviderProvider;
  }

  @Override
  public TrapdoorViewModel get() {
    // Providers are queried left to right on each call; if one throws, construction stops there
    // and the exception reaches the caller.
    return newInstance(authenticationApiProvider.get(), profileProviderProvider.get(), permissionRequestsProviderProvider.get(), applicationContextProvider.get(), trapdoorStateProviderProvider.get(), analyticsLoggerProvider.get(), resProviderProvider.get(), resourceProviderProvider.get());
  }

  /**
   * Gives the same result as calling the constructor and adds no checks or caching.
   */
  public static TrapdoorViewModel_Factory create(Provider<AuthenticationApiImpl> authenticationApiProvider,
      Provider<ProfileProvider> profileProviderProvider,
      Provider<PermissionRequestsProviderImpl> permissionRequestsProviderProvider,
      Provider<DwApplicationBase> applicationContextProvider,
      Provider<TrapdoorStatusSource> trapdoorStateProviderProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider,
      Provider<StringLookup> resProviderProvider,
      Provider<ResourceProvider> resourceProviderProvider) {
    return new TrapdoorViewModel_Factory(authenticationApiProvider, profileProviderProvider, permissionRequestsProviderProvider, applicationContextProvider, trapdoorStateProviderProvider, analyticsLoggerProvider, resProviderProvider, resourceProviderProvider);
  }

  /**
   * Builds the view model straight from values already in hand, bypassing the providers; the
   * arguments reach the constructor unchanged and in the same order.
   */
  public static TrapdoorViewModel newInstance(AuthenticationApiImpl authenticationApi, ProfileProvider profileProvider, PermissionRequestsProviderImpl permissionRequestsProvider, DwApplicationBase applicationContext, TrapdoorStatusSource trapdoorStateProvider, SegmentAnalyticsLogger analyticsLogger, StringLookup resProvider, ResourceProvider resourceProvider) {
    return new TrapdoorViewModel(authenticationApi, profileProvider, permissionRequestsProvider, applicationContext, trapdoorStateProvider, analyticsLogger, resProvider, resourceProvider);
  }
}
