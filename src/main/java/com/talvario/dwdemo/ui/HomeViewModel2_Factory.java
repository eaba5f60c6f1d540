/*
 * Builds HomeViewModel2 from four Providers: a TelematicsSdk, a ContentSyncUseCaseImpl, a
 * DispatcherProvider2 and an AuthenticationApiImpl. get() reads each Provider and passes the
 * values through newInstance to the constructor. Unlike MainViewModel_Factory, it takes concrete
 * implementation types for sync and authentication.
 */
package com.talvario.dwdemo.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.dispatch2.DispatcherProvider2;
import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl;
import com.talvario.cmtutility.internal.sync.ContentSyncUseCaseImpl;
import telematics.TelematicsSdk;

public final class HomeViewModel2_Factory implements Factory<HomeViewModel2> {
  /**
   * Supplies the TelematicsSdk, passed to the view model as sdkManager.
   */
  private final Provider<TelematicsSdk> sdkManagerProvider;

  private final Provider<ContentSyncUseCaseImpl> contentSyncUseCaseProvider;

  private final Provider<DispatcherProvider2> dispatchersProvider;

  /**
   * The concrete AuthenticationApiImpl, not an interface. Anything that provides it must supply
   * that exact class.
   */
  private final Provider<AuthenticationApiImpl> authenticationApiProvider;

  public HomeViewModel2_Factory(Provider<TelematicsSdk> sdkManagerProvider,
      Provider<ContentSyncUseCaseImpl> contentSyncUseCaseProvider,
      Provider<DispatcherProvider2> dispatchersProvider,
      Provider<AuthenticationApiImpl> authenticationApiProvider) {
    this.sdkManagerProvider = sdkManagerProvider;
    this.contentSyncUseCaseProvider = contentSyncUseCaseProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.authenticationApiProvider = authenticationApiProvider;
  }

  @Override
  public HomeViewModel2 get() {
    // Each call reads all four Providers and builds a new HomeViewModel2.
    return newInstance(sdkManagerProvider.get(), contentSyncUseCaseProvider.get(), dispatchersProvider.get(), authenticationApiProvider.get());
  }

  public static HomeViewModel2_Factory create(Provider<TelematicsSdk> sdkManagerProvider,
      Provider<ContentSyncUseCaseImpl> contentSyncUseCaseProvider,
      Provider<DispatcherProvider2> dispatchersProvider,
      Provider<AuthenticationApiImpl> authenticationApiProvider) {
    return new HomeViewModel2_Factory(sdkManagerProvider, contentSyncUseCaseProvider, dispatchersProvider, authenticationApiProvider);
  }

  public static HomeViewModel2 newInstance(TelematicsSdk sdkManager, ContentSyncUseCaseImpl contentSyncUseCase, DispatcherProvider2 dispatchers, AuthenticationApiImpl authenticationApi) {
    return new HomeViewModel2(sdkManager, contentSyncUseCase, dispatchers, authenticationApi);
  }
}
