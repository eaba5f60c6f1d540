/*
 * Dagger factory for the ZenteTraStateSource that UddModule.Companion supplies. Like the
 * diagnostic source factory, it is stateless, is shared through InstanceHolder, and checks each
 * result for null.
 */
package com.talvario.sdk.internal.udd;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import zentetra.config.ZenteTraStateSource;

public final class UddModule_Companion_ProvideZenteTra$core_releaseFactory implements Factory<ZenteTraStateSource> {
  @Override
  public ZenteTraStateSource get() {
    return provideZenteTra$core_release();
  }

  /**
   * Every call yields the single holder instance.
   */
  public static UddModule_Companion_ProvideZenteTra$core_releaseFactory create() {
    return InstanceHolder.getInstance();
  }

  public static ZenteTraStateSource provideZenteTra$core_release() {
    ZenteTraStateSource detector = UddModule.Companion.provideZenteTra$core_release();
    // A null from the module method stops here with NullPointerException instead of being
    // injected.
    Preconditions.checkNotNullFromProvides(detector);
    return detector;
  }

  /**
   * The holder is initialized lazily and once, when getInstance is first called.
   */
  public abstract static class InstanceHolder {
    private static final UddModule_Companion_ProvideZenteTra$core_releaseFactory INSTANCE = new UddModule_Companion_ProvideZenteTra$core_releaseFactory();

    public static UddModule_Companion_ProvideZenteTra$core_releaseFactory getInstance() {
      return INSTANCE;
    }
  }
}
