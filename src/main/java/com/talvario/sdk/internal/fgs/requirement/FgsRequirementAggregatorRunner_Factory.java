/*
 * Builds FgsRequirementAggregatorRunner objects from two inputs. The FgsRequirementAggregator
 * comes from its provider, and the CmtFgsManager is passed into get() by the caller. Because get()
 * takes an argument, this class does not implement Factory.
 * FgsRequirementAggregatorRunner_Factory_Impl forwards to it.
 */
package com.talvario.sdk.internal.fgs.requirement;

import fgs.CmtFgsManager;

import javax.inject.Provider;

public final class FgsRequirementAggregatorRunner_Factory {
  private final Provider<FgsRequirementAggregator> aggregatorProvider;

  public FgsRequirementAggregatorRunner_Factory(Provider<FgsRequirementAggregator> aggregatorProvider) {
    this.aggregatorProvider = aggregatorProvider;
  }

  public static FgsRequirementAggregatorRunner_Factory create(Provider<FgsRequirementAggregator> aggregatorProvider) {
    return new FgsRequirementAggregatorRunner_Factory(aggregatorProvider);
  }

  public static FgsRequirementAggregatorRunner newInstance(FgsRequirementAggregator aggregator, CmtFgsManager fgsManager) {
    return new FgsRequirementAggregatorRunner(aggregator, fgsManager);
  }

  public FgsRequirementAggregatorRunner get(CmtFgsManager fgsManager) {
    return newInstance(aggregatorProvider.get(), fgsManager);
  }
}
