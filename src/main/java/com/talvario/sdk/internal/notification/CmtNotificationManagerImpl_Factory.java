/*
 * Supplies CmtNotificationManagerImpl instances for dependency injection. The factory keeps a
 * Context provider and an InternalConfiguration provider, and each get() resolves both and hands
 * them to newInstance, which calls the constructor. Nothing is resolved when the factory itself is
 * built.
 */
package com.talvario.sdk.internal.notification;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;

import com.talvario.sdk.InternalConfiguration;

public final class CmtNotificationManagerImpl_Factory implements Factory<CmtNotificationManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<InternalConfiguration> configurationProvider;

  public CmtNotificationManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<InternalConfiguration> configurationProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CmtNotificationManagerImpl get() {
    // Providers are resolved in argument order, context first, and a new manager is built on every
    // call.
    return newInstance(contextProvider.get(), configurationProvider.get());
  }

  public static CmtNotificationManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<InternalConfiguration> configurationProvider) {
    return new CmtNotificationManagerImpl_Factory(contextProvider, configurationProvider);
  }

  public static CmtNotificationManagerImpl newInstance(Context context,
      InternalConfiguration configuration) {
    return new CmtNotificationManagerImpl(context, configuration);
  }
}
