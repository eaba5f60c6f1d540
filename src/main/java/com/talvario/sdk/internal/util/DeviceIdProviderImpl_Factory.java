/*
 * Dagger factory that builds a DeviceIdProviderImpl from a provider of AppInfoManager.
 */
package com.talvario.sdk.internal.util;

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new DeviceIdProviderImpl on every get() from its constructor's providers, each resolved at call time.
 */
public final class DeviceIdProviderImpl_Factory implements Factory<DeviceIdProviderImpl> {
  private final Provider<AppInfoManager> appInfoManagerProvider;

  public DeviceIdProviderImpl_Factory(Provider<AppInfoManager> appInfoManagerProvider) {
    this.appInfoManagerProvider = appInfoManagerProvider;
  }

  @Override
  public DeviceIdProviderImpl get() {
    // Passes the provider itself, not appInfoManagerProvider.get(), so no AppInfoManager is
    // fetched here; the new DeviceIdProviderImpl holds the Provider and decides when to call it.
    return newInstance(appInfoManagerProvider);
  }

  public static DeviceIdProviderImpl_Factory create(Provider<AppInfoManager> appInfoManagerProvider) {
    return new DeviceIdProviderImpl_Factory(appInfoManagerProvider);
  }

  /**
   * Takes a Provider, not an AppInfoManager.
   */
  public static DeviceIdProviderImpl newInstance(Provider<AppInfoManager> appInfoManager) {
    return new DeviceIdProviderImpl(appInfoManager);
  }
}
