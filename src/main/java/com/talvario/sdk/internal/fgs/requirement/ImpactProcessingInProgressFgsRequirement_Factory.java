/*
 * Supplies ImpactProcessingInProgressFgsRequirement, which takes no dependencies. The factory
 * therefore keeps no state, and one instance of it is shared through Holder.
 */
package com.talvario.sdk.internal.fgs.requirement;

import dagger.internal.Factory;

public final class ImpactProcessingInProgressFgsRequirement_Factory implements Factory<ImpactProcessingInProgressFgsRequirement> {
  @Override
  public ImpactProcessingInProgressFgsRequirement get() {
    return newInstance();
  }

  public static ImpactProcessingInProgressFgsRequirement_Factory create() {
    return Holder.getInstance();
  }

  public static ImpactProcessingInProgressFgsRequirement newInstance() {
    return new ImpactProcessingInProgressFgsRequirement();
  }

  /**
   * The JVM initializes this nested class only on the first getInstance() call. That creates the
   * single factory lazily and without explicit locking.
   */
  public static abstract class Holder {
    private static final ImpactProcessingInProgressFgsRequirement_Factory instance = new ImpactProcessingInProgressFgsRequirement_Factory();

    public static ImpactProcessingInProgressFgsRequirement_Factory getInstance() { return instance; }
  }
}
