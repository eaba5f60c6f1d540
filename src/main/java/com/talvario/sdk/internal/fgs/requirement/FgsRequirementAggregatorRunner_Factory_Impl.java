/*
 * Adapts the runner factory to the FgsRequirementAggregatorRunner.Factory interface, so code
 * depending on that interface supplies only the manager.
 */
package com.talvario.sdk.internal.fgs.requirement;

import fgs.CmtFgsManager;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

/**
 * The assisted factory of FgsRequirementAggregatorRunner: passes the caller's CmtFgsManager to FgsRequirementAggregatorRunner_Factory, which
 * supplies the graph's arguments.
 */
public final class FgsRequirementAggregatorRunner_Factory_Impl implements FgsRequirementAggregatorRunner.Factory {
  private final FgsRequirementAggregatorRunner_Factory delegateFactory;

  FgsRequirementAggregatorRunner_Factory_Impl(FgsRequirementAggregatorRunner_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FgsRequirementAggregatorRunner create(CmtFgsManager cmtFgsManager) {
    return delegateFactory.get(cmtFgsManager);
  }

  /**
   * Wraps one new Impl in InstanceFactory, so the returned Provider yields that same Impl on every
   * get(). All runners made through it share the one delegate factory.
   */
  public static Provider<FgsRequirementAggregatorRunner.Factory> create(FgsRequirementAggregatorRunner_Factory delegateFactory) {
    return InstanceFactory.create(new FgsRequirementAggregatorRunner_Factory_Impl(delegateFactory));
  }
}
