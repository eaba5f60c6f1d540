/*
 * Supplies UddFgsRequirement, which takes no dependencies. create() returns the one factory kept
 * in Holder, while get() still constructs a new requirement on each call.
 */
package com.talvario.sdk.internal.fgs.requirement;

import dagger.internal.Factory;

public final class UddFgsRequirement_Factory implements Factory<UddFgsRequirement> {
  @Override
  public UddFgsRequirement get() {
    return newInstance();
  }

  public static UddFgsRequirement_Factory create() {
    return Holder.getInstance();
  }

  public static UddFgsRequirement newInstance() {
    return new UddFgsRequirement();
  }

  public static abstract class Holder {
    private static final UddFgsRequirement_Factory instance = new UddFgsRequirement_Factory();

    public static UddFgsRequirement_Factory getInstance() { return instance; }
  }
}
