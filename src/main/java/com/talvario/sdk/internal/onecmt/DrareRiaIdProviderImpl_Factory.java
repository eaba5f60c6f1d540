/*
 * Supplies DrareRiaIdProviderImpl instances, built from an AuthenticationManager and an
 * AppInfoManager. The factory stores the two providers at construction. get() resolves the
 * authentication manager first, then the app-info manager, and forwards both to newInstance, the
 * single place that calls the constructor.
 */
package com.talvario.sdk.internal.onecmt;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

/**
 * Builds DrareRiaIdProviderImpl from the authentication and app-info managers. Both are
 * resolved only when get() runs.
 */
public final class DrareRiaIdProviderImpl_Factory implements Factory<DrareRiaIdProviderImpl> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<AppInfoManager> appInfoManagerProvider;

  public DrareRiaIdProviderImpl_Factory(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AppInfoManager> appInfoManagerProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.appInfoManagerProvider = appInfoManagerProvider;
  }

  @Override
  public DrareRiaIdProviderImpl get() {
    // A new id provider is created on every call. If the first provider throws, the app-info
    // manager is never requested.
    return newInstance(authenticationManagerProvider.get(), appInfoManagerProvider.get());
  }

  /**
   * Same as calling the constructor; no provider is resolved here.
   */
  public static DrareRiaIdProviderImpl_Factory create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AppInfoManager> appInfoManagerProvider) {
    return new DrareRiaIdProviderImpl_Factory(authenticationManagerProvider, appInfoManagerProvider);
  }

  public static DrareRiaIdProviderImpl newInstance(
      AuthenticationManager authenticationManager, AppInfoManager appInfoManager) {
    return new DrareRiaIdProviderImpl(authenticationManager, appInfoManager);
  }
}
