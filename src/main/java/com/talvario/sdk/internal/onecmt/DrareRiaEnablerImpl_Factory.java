/*
 * Supplies DrareRiaEnablerImpl instances by pairing an AuthenticationManager with a DrareRiaExt.
 * The factory keeps only providers. get() resolves the authentication manager first, then the
 * DrareRiaExt, and passes both to newInstance.
 */
package com.talvario.sdk.internal.onecmt;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

/**
 * Builds DrareRiaEnablerImpl. Storing providers rather than values puts off creating the
 * authentication manager and DrareRiaExt until get().
 */
public final class DrareRiaEnablerImpl_Factory implements Factory<DrareRiaEnablerImpl> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<DrareRiaExt> drareRiaExtProvider;

  public DrareRiaEnablerImpl_Factory(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<DrareRiaExt> drareRiaExtProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.drareRiaExtProvider = drareRiaExtProvider;
  }

  @Override
  public DrareRiaEnablerImpl get() {
    // Nothing is cached here, so repeated calls create separate enablers and ask each provider
    // again.
    return newInstance(authenticationManagerProvider.get(), drareRiaExtProvider.get());
  }

  public static DrareRiaEnablerImpl_Factory create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<DrareRiaExt> drareRiaExtProvider) {
    return new DrareRiaEnablerImpl_Factory(authenticationManagerProvider, drareRiaExtProvider);
  }

  /**
   * This is the direct construction path shared with get(), and it does no checks on its
   * arguments.
   */
  public static DrareRiaEnablerImpl newInstance(
      AuthenticationManager authenticationManager, DrareRiaExt drareRiaExt) {
    return new DrareRiaEnablerImpl(authenticationManager, drareRiaExt);
  }
}
