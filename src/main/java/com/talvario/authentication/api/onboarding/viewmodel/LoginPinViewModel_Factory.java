/*
 * A Dagger factory for LoginPinViewModel that keeps seven providers and turns them into a view
 * model on demand. Construction and create only store the providers. get asks each one for a value
 * and forwards the seven values to newInstance, which calls the view model constructor.
 */
package com.talvario.authentication.api.onboarding.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl;
import com.talvario.cmtui.api.navigation.Navigator;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.internal.sync.ContentSyncUseCaseImpl;
import datastore.PreferenceStore;
import profile.ProfileProvider;
import resources.ResourceProvider;

public final class LoginPinViewModel_Factory implements Factory<LoginPinViewModel> {
  /**
   * Field order, constructor order and newInstance order all agree: authentication API, sync,
   * navigator, profile, logger, preferences, resources.
   */
  private final Provider<AuthenticationApiImpl> authenticationApiProvider;

  private final Provider<ContentSyncUseCaseImpl> syncUseCaseProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ProfileProvider> profileProviderProvider;

  private final Provider<SegmentAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<PreferenceStore> cmtPreferencesProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  /**
   * No provider is called here, so dependencies are not resolved until get runs; a null provider
   * is accepted and fails only then.
   */
  public LoginPinViewModel_Factory(Provider<AuthenticationApiImpl> authenticationApiProvider,
      Provider<ContentSyncUseCaseImpl> syncUseCaseProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ProfileProvider> profileProviderProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider,
      Provider<PreferenceStore> cmtPreferencesProvider,
      Provider<ResourceProvider> resourceProviderProvider) {
    this.authenticationApiProvider = authenticationApiProvider;
    this.syncUseCaseProvider = syncUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
    this.profileProviderProvider = profileProviderProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.cmtPreferencesProvider = cmtPreferencesProvider;
    this.resourceProviderProvider = resourceProviderProvider;
  }

  @Override
  public LoginPinViewModel get() {
    // Fetches all seven dependencies on every call, so two calls give two view models; whether
    // they share, for example, the same Navigator depends on how that provider is bound.
    return newInstance(authenticationApiProvider.get(), syncUseCaseProvider.get(), navigatorProvider.get(), profileProviderProvider.get(), analyticsLoggerProvider.get(), cmtPreferencesProvider.get(), resourceProviderProvider.get());
  }

  /**
   * Static counterpart of the constructor; it also leaves the providers untouched.
   */
  public static LoginPinViewModel_Factory create(Provider<AuthenticationApiImpl> authenticationApiProvider,
      Provider<ContentSyncUseCaseImpl> syncUseCaseProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ProfileProvider> profileProviderProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider,
      Provider<PreferenceStore> cmtPreferencesProvider,
      Provider<ResourceProvider> resourceProviderProvider) {
    return new LoginPinViewModel_Factory(authenticationApiProvider, syncUseCaseProvider, navigatorProvider, profileProviderProvider, analyticsLoggerProvider, cmtPreferencesProvider, resourceProviderProvider);
  }

  /**
   * Bypasses the providers; the seven parameter types are all distinct, so a misordered call here
   * or in get does not compile.
   */
  public static LoginPinViewModel newInstance(AuthenticationApiImpl authenticationApi, ContentSyncUseCaseImpl syncUseCase, Navigator navigator, ProfileProvider profileProvider, SegmentAnalyticsLogger analyticsLogger, PreferenceStore cmtPreferences, ResourceProvider resourceProvider) {
    return new LoginPinViewModel(authenticationApi, syncUseCase, navigator, profileProvider, analyticsLogger, cmtPreferences, resourceProvider);
  }
}
