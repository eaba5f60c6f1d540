package com.talvario.sdk.internal.fgs.requirement;

import dagger.internal.Factory;

/**
 * create() always returns the one Holder instance, yet get() still builds a new
 * LegacyZenteTraFgsRequirement on every call.
 */
public final class LegacyZenteTraFgsRequirement_Factory implements Factory<LegacyZenteTraFgsRequirement> {
  @Override
  public LegacyZenteTraFgsRequirement get() {
    return newInstance();
  }

  public static LegacyZenteTraFgsRequirement_Factory create() {
    return Holder.getInstance();
  }

  public static LegacyZenteTraFgsRequirement newInstance() {
    return new LegacyZenteTraFgsRequirement();
  }

  /**
   * The instance is created once, when Holder is first initialized.
   */
  public static abstract class Holder {
    private static final LegacyZenteTraFgsRequirement_Factory instance = new LegacyZenteTraFgsRequirement_Factory();

    public static LegacyZenteTraFgsRequirement_Factory getInstance() { return instance; }
  }
}
