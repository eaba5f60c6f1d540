/*
 * Wires a UddOnlyServiceStateSource in through create(), which only stores the provider, and
 * get(), which reads it.
 */
package com.talvario.sdk.internal.fgs.servicestate;

import dagger.internal.Factory;

import zentetra.config.ZenteTraStateSource;

import javax.inject.Provider;

/**
 * Builds a UddOnlyServiceStateSource from a single ZenteTraStateSource fetched on each get()
 * call. Unlike UaaServiceStateSource_Factory, it takes no LegacyZenteTraServiceState.
 */
public final class UddOnlyServiceStateSource_Factory implements Factory<UddOnlyServiceStateSource> {
  /**
   * Any ZenteTraStateSource binding is accepted here, whatever the field name suggests. Which one
   * arrives depends on the provider passed to create().
   */
  private final Provider<ZenteTraStateSource> uddRepositoryProvider;

  public UddOnlyServiceStateSource_Factory(Provider<ZenteTraStateSource> uddRepositoryProvider) {
    this.uddRepositoryProvider = uddRepositoryProvider;
  }

  public static UddOnlyServiceStateSource_Factory create(Provider<ZenteTraStateSource> uddRepositoryProvider) {
    return new UddOnlyServiceStateSource_Factory(uddRepositoryProvider);
  }

  public static UddOnlyServiceStateSource newInstance(ZenteTraStateSource uddRepository) {
    return new UddOnlyServiceStateSource(uddRepository);
  }

  @Override
  public UddOnlyServiceStateSource get() {
    // Each call constructs a new source. Whether successive sources share one ZenteTraStateSource
    // depends on that provider's scope.
    return newInstance(uddRepositoryProvider.get());
  }
}
