package com.talvario.sdk.internal.fgs.servicestate;

import dagger.internal.Factory;

import zentetra.config.ZenteTraStateSource;

import javax.inject.Provider;

/**
 * Builds a UaaServiceStateSource from the legacy service state and a ZenteTraStateSource.
 * Both are fetched from their providers on every get().
 */
public final class UaaServiceStateSource_Factory implements Factory<UaaServiceStateSource> {
  private final Provider<LegacyZenteTraServiceState> stateProvider;

  private final Provider<ZenteTraStateSource> uaaRepositoryProvider;

  /**
   * The order is state first, then the ZenteTraStateSource. The two types differ, so a
   * swapped pair would not compile.
   */
  public UaaServiceStateSource_Factory(Provider<LegacyZenteTraServiceState> stateProvider,
      Provider<ZenteTraStateSource> uaaRepositoryProvider) {
    this.stateProvider = stateProvider;
    this.uaaRepositoryProvider = uaaRepositoryProvider;
  }

  public static UaaServiceStateSource_Factory create(Provider<LegacyZenteTraServiceState> stateProvider,
      Provider<ZenteTraStateSource> uaaRepositoryProvider) {
    return new UaaServiceStateSource_Factory(stateProvider, uaaRepositoryProvider);
  }

  public static UaaServiceStateSource newInstance(LegacyZenteTraServiceState state,
      ZenteTraStateSource uaaRepository) {
    return new UaaServiceStateSource(state, uaaRepository);
  }

  @Override
  public UaaServiceStateSource get() {
    return newInstance(stateProvider.get(), uaaRepositoryProvider.get());
  }
}
