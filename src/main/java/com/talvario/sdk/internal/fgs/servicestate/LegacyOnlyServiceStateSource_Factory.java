package com.talvario.sdk.internal.fgs.servicestate;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a LegacyOnlyServiceStateSource around the LegacyZenteTraServiceState from its
 * provider. The provider is queried on every get(), so whether sources share that state depends on
 * the provider.
 */
public final class LegacyOnlyServiceStateSource_Factory implements Factory<LegacyOnlyServiceStateSource> {
  private final Provider<LegacyZenteTraServiceState> stateProvider;

  public LegacyOnlyServiceStateSource_Factory(Provider<LegacyZenteTraServiceState> stateProvider) {
    this.stateProvider = stateProvider;
  }

  public static LegacyOnlyServiceStateSource_Factory create(Provider<LegacyZenteTraServiceState> stateProvider) {
    return new LegacyOnlyServiceStateSource_Factory(stateProvider);
  }

  public static LegacyOnlyServiceStateSource newInstance(LegacyZenteTraServiceState state) {
    return new LegacyOnlyServiceStateSource(state);
  }

  @Override
  public LegacyOnlyServiceStateSource get() {
    return newInstance(stateProvider.get());
  }
}
