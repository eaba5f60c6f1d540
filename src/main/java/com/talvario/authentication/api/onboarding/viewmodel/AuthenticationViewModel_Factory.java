/*
 * A Dagger factory for AuthenticationViewModel that holds seven providers, one for each
 * constructor argument, and resolves them only when get is called. The constructor and create just
 * store the providers, so nothing is fetched when the graph is set up. get pulls one value from
 * each provider in constructor order and passes them to newInstance, which calls the view model
 * constructor directly.
 */
package com.talvario.authentication.api.onboarding.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl;
import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl;
import com.talvario.cmtutility.internal.sync.ContentSyncUseCaseImpl;
import datastore.PreferenceStore;
import resources.ResourceProvider;

public final class AuthenticationViewModel_Factory implements Factory<AuthenticationViewModel> {
  /**
   * Providers are stored as given, with no null check; a null one surfaces as a
   * NullPointerException only on the first get.
   */
  private final Provider<AuthenticationApiImpl> authenticationApiProvider;

  private final Provider<ConfigProviderImpl> configProviderProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ContentSyncUseCaseImpl> syncUseCaseProvider;

  private final Provider<PreferenceStore> cmtPreferencesProvider;

  private final Provider<SegmentAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  public AuthenticationViewModel_Factory(Provider<AuthenticationApiImpl> authenticationApiProvider,
      Provider<ConfigProviderImpl> configProviderProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ContentSyncUseCaseImpl> syncUseCaseProvider,
      Provider<PreferenceStore> cmtPreferencesProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider,
      Provider<ResourceProvider> resourceProviderProvider) {
    this.authenticationApiProvider = authenticationApiProvider;
    this.configProviderProvider = configProviderProvider;
    this.navigatorProvider = navigatorProvider;
    this.syncUseCaseProvider = syncUseCaseProvider;
    this.cmtPreferencesProvider = cmtPreferencesProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.resourceProviderProvider = resourceProviderProvider;
  }

  @Override
  public AuthenticationViewModel get() {
    // Every call fetches all seven dependencies again and returns a new view model; whether the
    // fetched objects are shared across calls depends on each provider's binding. The argument
    // order matches the parameters of newInstance, and because all seven types differ, a swap
    // fails to compile.
    return newInstance(authenticationApiProvider.get(), configProviderProvider.get(), navigatorProvider.get(), syncUseCaseProvider.get(), cmtPreferencesProvider.get(), analyticsLoggerProvider.get(), resourceProviderProvider.get());
  }

  /**
   * Static alternative to the constructor, with the same parameter order.
   */
  public static AuthenticationViewModel_Factory create(Provider<AuthenticationApiImpl> authenticationApiProvider,
      Provider<ConfigProviderImpl> configProviderProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ContentSyncUseCaseImpl> syncUseCaseProvider,
      Provider<PreferenceStore> cmtPreferencesProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider,
      Provider<ResourceProvider> resourceProviderProvider) {
    return new AuthenticationViewModel_Factory(authenticationApiProvider, configProviderProvider, navigatorProvider, syncUseCaseProvider, cmtPreferencesProvider, analyticsLoggerProvider, resourceProviderProvider);
  }

  /**
   * Usable without providers, for example by code that already holds the seven dependencies.
   */
  public static AuthenticationViewModel newInstance(AuthenticationApiImpl authenticationApi, ConfigProviderImpl configProvider, Navigator navigator, ContentSyncUseCaseImpl syncUseCase, PreferenceStore cmtPreferences, SegmentAnalyticsLogger analyticsLogger, ResourceProvider resourceProvider) {
    return new AuthenticationViewModel(authenticationApi, configProvider, navigator, syncUseCase, cmtPreferences, analyticsLogger, resourceProvider);
  }
}
