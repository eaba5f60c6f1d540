/*
 * Dagger factory for DeviceEventsManager with a single dependency, the
 * DeviceEventsManagerInterface provider. create wraps that provider, and newInstance builds from
 * an interface object the caller has already resolved.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new DeviceEventsManager on every get() from its constructor's providers, each resolved at call time.
 */
public final class DeviceEventsManager_Factory implements Factory<DeviceEventsManager> {
  private final Provider<DeviceEventsManagerInterface> managerProvider;

  public DeviceEventsManager_Factory(Provider<DeviceEventsManagerInterface> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public DeviceEventsManager get() {
    // No result is kept here; whether successive managers share one interface object depends only
    // on the provider.
    return newInstance(managerProvider.get());
  }

  public static DeviceEventsManager_Factory create(Provider<DeviceEventsManagerInterface> managerProvider) {
    return new DeviceEventsManager_Factory(managerProvider);
  }

  public static DeviceEventsManager newInstance(DeviceEventsManagerInterface manager) {
    return new DeviceEventsManager(manager);
  }
}
