/*
 * Builds MainViewModel from a TelematicsSdk, a content-sync use case and a DispatcherProvider2,
 * each held as a Provider. get() reads them and passes the values to newInstance, which calls the
 * view model's constructor.
 */
package com.talvario.dwdemo.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.dispatch2.DispatcherProvider2;
import com.talvario.cmtutility.api.sync.ContentSyncUseCase;
import telematics.TelematicsSdk;

/**
 * Builds a new MainViewModel on every get() and reads the three providers again each time.
 */
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<TelematicsSdk> sdkManagerProvider;

  /**
   * Typed as the ContentSyncUseCase interface, whereas HomeViewModel2_Factory takes
   * ContentSyncUseCaseImpl. Any implementation can be bound here.
   */
  private final Provider<ContentSyncUseCase> contentSyncUseCaseProvider;

  private final Provider<DispatcherProvider2> dispatchersProvider;

  public MainViewModel_Factory(Provider<TelematicsSdk> sdkManagerProvider,
      Provider<ContentSyncUseCase> contentSyncUseCaseProvider,
      Provider<DispatcherProvider2> dispatchersProvider) {
    this.sdkManagerProvider = sdkManagerProvider;
    this.contentSyncUseCaseProvider = contentSyncUseCaseProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public MainViewModel get() {
    // The argument order is sdk, sync use case, dispatchers, which matches newInstance.
    return newInstance(sdkManagerProvider.get(), contentSyncUseCaseProvider.get(), dispatchersProvider.get());
  }

  public static MainViewModel_Factory create(Provider<TelematicsSdk> sdkManagerProvider,
      Provider<ContentSyncUseCase> contentSyncUseCaseProvider,
      Provider<DispatcherProvider2> dispatchersProvider) {
    return new MainViewModel_Factory(sdkManagerProvider, contentSyncUseCaseProvider, dispatchersProvider);
  }

  public static MainViewModel newInstance(TelematicsSdk sdkManager,
      ContentSyncUseCase contentSyncUseCase, DispatcherProvider2 dispatchers) {
    // Builds the view model directly when the three values are already at hand, bypassing the
    // Providers.
    return new MainViewModel(sdkManager, contentSyncUseCase, dispatchers);
  }
}
