/*
 * A Dagger factory that makes a LoginNameViewModel from four providers: profile API, content sync
 * use case, analytics logger and resource provider. The providers are only stored at construction,
 * and get resolves all four on each call before handing them to newInstance.
 */
package com.talvario.authentication.api.onboarding.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.cmtfoundation.internal.profile.CmtProfileApiImpl;
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger;
import com.talvario.cmtutility.internal.sync.ContentSyncUseCaseImpl;
import resources.ResourceProvider;

public final class LoginNameViewModel_Factory implements Factory<LoginNameViewModel> {
  private final Provider<CmtProfileApiImpl> profileApiProvider;

  private final Provider<ContentSyncUseCaseImpl> syncUseCaseProvider;

  private final Provider<SegmentAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  /**
   * Stores the providers without calling them or checking them for null.
   */
  public LoginNameViewModel_Factory(Provider<CmtProfileApiImpl> profileApiProvider,
      Provider<ContentSyncUseCaseImpl> syncUseCaseProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider,
      Provider<ResourceProvider> resourceProviderProvider) {
    this.profileApiProvider = profileApiProvider;
    this.syncUseCaseProvider = syncUseCaseProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.resourceProviderProvider = resourceProviderProvider;
  }

  @Override
  public LoginNameViewModel get() {
    // Fetches in the order profile API, sync, logger, resources, which is the same order
    // newInstance and the view model constructor take; each call yields a separate view model.
    return newInstance(profileApiProvider.get(), syncUseCaseProvider.get(), analyticsLoggerProvider.get(), resourceProviderProvider.get());
  }

  /**
   * Same as the constructor, exposed as a static method.
   */
  public static LoginNameViewModel_Factory create(Provider<CmtProfileApiImpl> profileApiProvider,
      Provider<ContentSyncUseCaseImpl> syncUseCaseProvider,
      Provider<SegmentAnalyticsLogger> analyticsLoggerProvider,
      Provider<ResourceProvider> resourceProviderProvider) {
    return new LoginNameViewModel_Factory(profileApiProvider, syncUseCaseProvider, analyticsLoggerProvider, resourceProviderProvider);
  }

  /**
   * Builds the view model directly from ready instances, skipping the providers.
   */
  public static LoginNameViewModel newInstance(CmtProfileApiImpl profileApi, ContentSyncUseCaseImpl syncUseCase, SegmentAnalyticsLogger analyticsLogger, ResourceProvider resourceProvider) {
    return new LoginNameViewModel(profileApi, syncUseCase, analyticsLogger, resourceProvider);
  }
}
