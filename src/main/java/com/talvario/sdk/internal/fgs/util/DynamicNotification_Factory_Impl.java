/*
 * Adapts DynamicNotification_Factory to the DynamicNotification.Factory interface and exposes that
 * adapter as a Provider.
 */
package com.talvario.sdk.internal.fgs.util;

import notifications.NotificationManager;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

/**
 * The assisted factory of DynamicNotification: passes the caller's CmtNotificationManager to DynamicNotification_Factory, which
 * supplies the graph's arguments.
 */
public final class DynamicNotification_Factory_Impl implements DynamicNotification.Factory {
  private final DynamicNotification_Factory delegateFactory;

  DynamicNotification_Factory_Impl(DynamicNotification_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DynamicNotification create(NotificationManager cmtNotificationManager) {
    // Delegates straight to get, so every create call asks all of the delegate's providers again.
    return delegateFactory.get(cmtNotificationManager);
  }

  public static Provider<DynamicNotification.Factory> create(DynamicNotification_Factory delegateFactory) {
    // InstanceFactory wraps the single adapter built here, so the returned Provider hands out that
    // same adapter on every get.
    return InstanceFactory.create(new DynamicNotification_Factory_Impl(delegateFactory));
  }
}
