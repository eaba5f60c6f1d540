package com.talvario.sdk.internal.udd.selector;

import javax.inject.Provider;

import com.talvario.sdk.internal.udd.dd.DwDriveDetectionTriggers;

/**
 * Builds a new LegacyZenteTra around the DwDriveDetectionTriggers resolved at each get(). The
 * interface type is injected, not DwDriveDetectionTriggersImpl.
 */
public final class LegacyZenteTra_Factory implements Provider<LegacyZenteTra> {
  private final Provider<DwDriveDetectionTriggers> triggersProvider;

  public LegacyZenteTra_Factory(Provider<DwDriveDetectionTriggers> triggersProvider) {
    this.triggersProvider = triggersProvider;
  }

  @Override
  public LegacyZenteTra get() {
    return newInstance(triggersProvider.get());
  }

  public static LegacyZenteTra_Factory create(
      Provider<DwDriveDetectionTriggers> triggersProvider) {
    return new LegacyZenteTra_Factory(triggersProvider);
  }

  public static LegacyZenteTra newInstance(DwDriveDetectionTriggers triggers) {
    return new LegacyZenteTra(triggers);
  }
}
