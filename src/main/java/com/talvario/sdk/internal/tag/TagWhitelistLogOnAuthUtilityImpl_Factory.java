/*
 * Supplies TagWhitelistLogOnAuthUtilityImpl with an AuthenticationManager, a TagWhitelistManager
 * and a TagConnectionFlow, each drawn from its own provider. get() resolves the three providers in
 * that order and passes them through newInstance to the constructor. A new utility is built on
 * each call, and the factory itself holds only the providers.
 */
package com.talvario.sdk.internal.tag;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

public final class TagWhitelistLogOnAuthUtilityImpl_Factory implements Factory<TagWhitelistLogOnAuthUtilityImpl> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  /**
   * The two tag dependencies are declared by the TagWhitelistManager and TagConnectionFlow types,
   * not by their Impl classes, so this factory does not fix which implementations are used.
   */
  private final Provider<TagWhitelistManager> whitelistManagerProvider;

  private final Provider<TagConnectionFlow> connectionFlowProvider;

  public TagWhitelistLogOnAuthUtilityImpl_Factory(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<TagWhitelistManager> whitelistManagerProvider,
      Provider<TagConnectionFlow> connectionFlowProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.whitelistManagerProvider = whitelistManagerProvider;
    this.connectionFlowProvider = connectionFlowProvider;
  }

  public static TagWhitelistLogOnAuthUtilityImpl_Factory create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<TagWhitelistManager> whitelistManagerProvider,
      Provider<TagConnectionFlow> connectionFlowProvider) {
    return new TagWhitelistLogOnAuthUtilityImpl_Factory(authenticationManagerProvider, whitelistManagerProvider, connectionFlowProvider);
  }

  /**
   * Direct construction from already resolved values, in the same order as the constructor; get()
   * uses it too.
   */
  public static TagWhitelistLogOnAuthUtilityImpl newInstance(
      AuthenticationManager authenticationManager, TagWhitelistManager whitelistManager,
      TagConnectionFlow connectionFlow) {
    return new TagWhitelistLogOnAuthUtilityImpl(authenticationManager, whitelistManager, connectionFlow);
  }

  /**
   * Each call resolves all three providers again, so the utility receives whatever objects they
   * return at that moment.
   */
  @Override
  public TagWhitelistLogOnAuthUtilityImpl get() {
    return newInstance(authenticationManagerProvider.get(), whitelistManagerProvider.get(), connectionFlowProvider.get());
  }
}
