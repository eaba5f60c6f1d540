/*
 * Supplies DwDriveDetectionTriggersImpl objects to an injection graph. get() pulls a Context and a
 * Configuration from the two stored providers and passes them to newInstance, which calls the
 * constructor directly. The constructor and create only store the providers, so nothing is
 * resolved until get() is called.
 */
package com.talvario.sdk.internal.udd.dd;

import javax.inject.Provider;

import android.content.Context;

import com.talvario.sdk.types.Configuration;

public final class DwDriveDetectionTriggersImpl_Factory implements Provider<DwDriveDetectionTriggersImpl> {
  private final Provider<Configuration> configurationProvider;

  private final Provider<Context> contextProvider;

  /**
   * Parameters come context first, then configuration, and get() and newInstance keep that order
   * even though the fields are declared the other way round.
   */
  public DwDriveDetectionTriggersImpl_Factory(Provider<Context> contextProvider,
      Provider<Configuration> configurationProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public DwDriveDetectionTriggersImpl get() {
    return newInstance(contextProvider.get(), configurationProvider.get());
  }

  public static DwDriveDetectionTriggersImpl_Factory create(Provider<Context> contextProvider,
      Provider<Configuration> configurationProvider) {
    return new DwDriveDetectionTriggersImpl_Factory(contextProvider, configurationProvider);
  }

  public static DwDriveDetectionTriggersImpl newInstance(Context context,
      Configuration configuration) {
    return new DwDriveDetectionTriggersImpl(context, configuration);
  }
}
