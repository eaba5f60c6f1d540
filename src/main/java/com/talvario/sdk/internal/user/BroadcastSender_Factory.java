/*
 * A Dagger Factory that holds one LocalBroadcastManager provider. get resolves it on each call and
 * passes the result to newInstance, which calls BroadcastSender's constructor. create does the
 * same as the public constructor.
 */
package com.talvario.sdk.internal.user;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new BroadcastSender on every get() from the local broadcast manager's provider.
 */
public final class BroadcastSender_Factory implements Factory<BroadcastSender> {
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public BroadcastSender_Factory(Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  @Override
  public BroadcastSender get() {
    // The provider decides whether repeated calls share one broadcast manager.
    return newInstance(localBroadcastManagerProvider.get());
  }

  public static BroadcastSender_Factory create(Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new BroadcastSender_Factory(localBroadcastManagerProvider);
  }

  public static BroadcastSender newInstance(LocalBroadcastManager localBroadcastManager) {
    return new BroadcastSender(localBroadcastManager);
  }
}
