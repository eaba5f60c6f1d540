/*
 * Supplies LegacyZenteTraServiceStateImpl, which takes no constructor arguments, so this factory
 * holds no providers or fields.
 */
package com.talvario.sdk.internal.fgs.servicestate;

import dagger.internal.Factory;

/**
 * The factory itself is shared through Holder, but every get() returns a newly constructed
 * LegacyZenteTraServiceStateImpl.
 */
public final class LegacyZenteTraServiceStateImpl_Factory implements Factory<LegacyZenteTraServiceStateImpl> {
  @Override
  public LegacyZenteTraServiceStateImpl get() {
    return newInstance();
  }

  public static LegacyZenteTraServiceStateImpl_Factory create() {
    return Holder.getInstance();
  }

  public static LegacyZenteTraServiceStateImpl newInstance() {
    return new LegacyZenteTraServiceStateImpl();
  }

  /**
   * The static field is set when the JVM first initializes this class, on the first getInstance()
   * call. That yields one factory without explicit locking. Being abstract, Holder itself cannot
   * be instantiated.
   */
  public static abstract class Holder {
    private static final LegacyZenteTraServiceStateImpl_Factory instance = new LegacyZenteTraServiceStateImpl_Factory();

    public static LegacyZenteTraServiceStateImpl_Factory getInstance() { return instance; }
  }
}
