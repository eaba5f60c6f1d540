package com.talvario.sdk.internal.fgs.requirement;

import di.InstanceFactory;
import di.InternalProvider;

import javax.inject.Provider;

import fgsmanager.FgsManager;

/**
 * Implements FgsRequirementAggregatorRunner.Factory by forwarding each create call to the
 * delegate, so every call builds a new runner bound to the given FgsManager.
 */
public final class FgsRequirementAggregatorRunner_Factory_Impl implements FgsRequirementAggregatorRunner.Factory {
  private final FgsRequirementAggregatorRunner_Factory delegateFactory;

  public FgsRequirementAggregatorRunner_Factory_Impl(FgsRequirementAggregatorRunner_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FgsRequirementAggregatorRunner create(FgsManager fgsManager) {
    return delegateFactory.get(fgsManager);
  }

  /**
   * Both static methods wrap a newly built Impl around the given delegate and differ only in their
   * declared return type.
   */
  public static InternalProvider<FgsRequirementAggregatorRunner.Factory> createFactoryProvider(FgsRequirementAggregatorRunner_Factory delegateFactory) {
    return InstanceFactory.create(new FgsRequirementAggregatorRunner_Factory_Impl(delegateFactory));
  }

  public static Provider<FgsRequirementAggregatorRunner.Factory> create(FgsRequirementAggregatorRunner_Factory delegateFactory) {
    return InstanceFactory.create(new FgsRequirementAggregatorRunner_Factory_Impl(delegateFactory));
  }
}
