/*
 * Builds DashboardViewModel instances from twelve injected Providers. The constructor, or the
 * static create that only forwards to it, stores one Provider per dependency. get() then asks
 * every Provider for a value and hands the twelve values to newInstance, which calls the
 * DashboardViewModel constructor in the same positional order. Each get() call therefore yields a
 * new view model. Whether the dependencies themselves are fresh depends on how each Provider is
 * scoped.
 */
package com.talvario.dwdemo.dashboard.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;
import app.trapdoor.TrapdoorStatusSource;
import app.trips.TripRepository;
import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl;
import com.talvario.cmtutility.internal.sync.ContentSyncUseCaseImpl;
import com.talvario.dwdemo.dashboard.navigation.DashboardNavigator;
import com.talvario.dwdemo.dashboard.ui.DashboardItemsProvider;
import datastore.PreferenceStore;
import profile.ProfileProvider;
import resources.ResourceProvider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  /**
   * Fields keep their constructor parameter names, so a field's name may not match its type:
   * tripsProviderProvider supplies a TripRepository and cmtPreferencesProvider a PreferenceStore.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  /**
   * This dependency and configProviderProvider are typed as concrete Impl classes, so the graph
   * must supply those exact classes rather than any interface they implement.
   */
  private final Provider<ContentSyncUseCaseImpl> syncUseCaseProvider;

  private final Provider<TripRepository> tripsProviderProvider;

  private final Provider<ProfileProvider> profileProviderProvider;

  private final Provider<PreferenceStore> cmtPreferencesProvider;

  private final Provider<ConfigProviderImpl> configProviderProvider;

  private final Provider<DashboardNavigator> dashboardNavigatorProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<SegmentAnalyticsLogger> analyticsLoggerProvider;

  /**
   * Supplies the TrapdoorStatusSource that reaches the view model as its trapdoorStateProvider
   * argument.
   */
  private final Provider<TrapdoorStatusSource> trapdoorStateProviderProvider;

  private final Provider<DashboardItemsProvider> dashboardItemsProviderProvider;

  /**
   * Only stores the Providers. No Provider is queried here, so nothing is resolved until get()
   * runs.
   */
  public DashboardViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<ContentSyncUseCaseImpl> syncUseCaseProvider,
      Provider<TripRepository> tripsProviderProvider,
      Provider<ProfileProvider> profileProviderProvider,
      Provider<PreferenceStore> cmtPreferencesProvider,
      Provider<ConfigProviderImpl> configProviderProvider,
      Provider<DashboardNavigator> dashboardNavigatorProvider,
      Provider<Navigator> navigatorProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider,
      Provider<TrapdoorStatusSource> trapdoorStateProviderProvider,
      Provider<DashboardItemsProvider> dashboardItemsProviderProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.syncUseCaseProvider = syncUseCaseProvider;
    this.tripsProviderProvider = tripsProviderProvider;
    this.profileProviderProvider = profileProviderProvider;
    this.cmtPreferencesProvider = cmtPreferencesProvider;
    this.configProviderProvider = configProviderProvider;
    this.dashboardNavigatorProvider = dashboardNavigatorProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.trapdoorStateProviderProvider = trapdoorStateProviderProvider;
    this.dashboardItemsProviderProvider = dashboardItemsProviderProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Calls each Provider's get() exactly once per invocation, left to right in constructor order,
    // so a Provider that throws stops construction before later ones are queried.
    return newInstance(savedStateHandleProvider.get(), resourceProviderProvider.get(), syncUseCaseProvider.get(), tripsProviderProvider.get(), profileProviderProvider.get(), cmtPreferencesProvider.get(), configProviderProvider.get(), dashboardNavigatorProvider.get(), navigatorProvider.get(), analyticsLoggerProvider.get(), trapdoorStateProviderProvider.get(), dashboardItemsProviderProvider.get());
  }

  /**
   * Static entry point equivalent to the public constructor. It adds no caching, so two create
   * calls give two independent factories.
   */
  public static DashboardViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<ContentSyncUseCaseImpl> syncUseCaseProvider,
      Provider<TripRepository> tripsProviderProvider,
      Provider<ProfileProvider> profileProviderProvider,
      Provider<PreferenceStore> cmtPreferencesProvider,
      Provider<ConfigProviderImpl> configProviderProvider,
      Provider<DashboardNavigator> dashboardNavigatorProvider,
      Provider<Navigator> navigatorProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider,
      Provider<TrapdoorStatusSource> trapdoorStateProviderProvider,
      Provider<DashboardItemsProvider> dashboardItemsProviderProvider) {
    return new DashboardViewModel_Factory(savedStateHandleProvider, resourceProviderProvider, syncUseCaseProvider, tripsProviderProvider, profileProviderProvider, cmtPreferencesProvider, configProviderProvider, dashboardNavigatorProvider, navigatorProvider, analyticsLoggerProvider, trapdoorStateProviderProvider, dashboardItemsProviderProvider);
  }

  /**
   * Builds the view model directly from already-resolved values, bypassing the Providers. Each
   * argument has a distinct type, so reordering DashboardViewModel's parameters only compiles once
   * this call is changed to match.
   */
  public static DashboardViewModel newInstance(SavedStateHandle savedStateHandle, ResourceProvider resourceProvider, ContentSyncUseCaseImpl syncUseCase, TripRepository tripsProvider, ProfileProvider profileProvider, PreferenceStore cmtPreferences, ConfigProviderImpl configProvider, DashboardNavigator dashboardNavigator, Navigator navigator, SegmentAnalyticsLogger analyticsLogger, TrapdoorStatusSource trapdoorStateProvider, DashboardItemsProvider dashboardItemsProvider) {
    return new DashboardViewModel(savedStateHandle, resourceProvider, syncUseCase, tripsProvider, profileProvider, cmtPreferences, configProvider, dashboardNavigator, navigator, analyticsLogger, trapdoorStateProvider, dashboardItemsProvider);
  }
}
