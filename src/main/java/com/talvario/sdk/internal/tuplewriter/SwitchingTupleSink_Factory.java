/*
 * A Dagger Factory that builds SwitchingTupleSink from two providers. get resolves both and passes
 * them to newInstance in the same order as the constructor's parameters. create is the static way
 * to build the factory. newInstance builds a sink from values that are already resolved, without
 * using any provider.
 */
package com.talvario.sdk.internal.tuplewriter;

import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.onecmt.DrareRiaExt;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new SwitchingTupleSink on every get() from its constructor's providers, each resolved at call time.
 */
public final class SwitchingTupleSink_Factory implements Factory<SwitchingTupleSink> {
  /**
   * Only providers are held, so nothing is fetched until get runs.
   */
  private final Provider<DrareRiaExt> drareRiaExtProvider;

  private final Provider<FilterEngineInterface> filterEngineProvider;

  public SwitchingTupleSink_Factory(Provider<DrareRiaExt> drareRiaExtProvider, Provider<FilterEngineInterface> filterEngineProvider) {
    this.drareRiaExtProvider = drareRiaExtProvider;
    this.filterEngineProvider = filterEngineProvider;
  }

  @Override
  public SwitchingTupleSink get() {
    // Java evaluates arguments from left to right, so the DrareRiaExt provider runs before the
    // filter engine provider. If either one throws, no sink is built.
    return newInstance(drareRiaExtProvider.get(), filterEngineProvider.get());
  }

  public static SwitchingTupleSink_Factory create(Provider<DrareRiaExt> drareRiaExtProvider, Provider<FilterEngineInterface> filterEngineProvider) {
    return new SwitchingTupleSink_Factory(drareRiaExtProvider, filterEngineProvider);
  }

  public static SwitchingTupleSink newInstance(DrareRiaExt drareRiaExt, FilterEngineInterface filterEngine) {
    return new SwitchingTupleSink(drareRiaExt, filterEngine);
  }
}
