/*
 * A Dagger Factory that builds OneCmtAuthStateChangeNotifierImpl from an AuthenticationManager
 * provider and a BroadcastSender provider. get resolves both and passes them to newInstance in
 * constructor order. A BroadcastSender_Factory is itself a Provider of BroadcastSender, so it can
 * fill the second parameter.
 */
package com.talvario.sdk.internal.user;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new OneCmtAuthStateChangeNotifierImpl on every get() from its constructor's providers, each resolved at call time.
 */
public final class OneCmtAuthStateChangeNotifierImpl_Factory implements Factory<OneCmtAuthStateChangeNotifierImpl> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<BroadcastSender> broadcastSenderProvider;

  public OneCmtAuthStateChangeNotifierImpl_Factory(Provider<AuthenticationManager> authenticationManagerProvider, Provider<BroadcastSender> broadcastSenderProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.broadcastSenderProvider = broadcastSenderProvider;
  }

  @Override
  public OneCmtAuthStateChangeNotifierImpl get() {
    // The authentication manager is resolved before the broadcast sender. If either provider
    // throws, no notifier is built.
    return newInstance(authenticationManagerProvider.get(), broadcastSenderProvider.get());
  }

  public static OneCmtAuthStateChangeNotifierImpl_Factory create(Provider<AuthenticationManager> authenticationManagerProvider, Provider<BroadcastSender> broadcastSenderProvider) {
    return new OneCmtAuthStateChangeNotifierImpl_Factory(authenticationManagerProvider, broadcastSenderProvider);
  }

  public static OneCmtAuthStateChangeNotifierImpl newInstance(AuthenticationManager authenticationManager, BroadcastSender broadcastSender) {
    return new OneCmtAuthStateChangeNotifierImpl(authenticationManager, broadcastSender);
  }
}
