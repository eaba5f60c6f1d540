/*
 * Builds a FgsRequirementAggregator from an FgsModeSource and three sets of FgsRequirement, each
 * fetched from its provider on every get(). The three sets share one type, so only their position
 * gives them their role. The order is requirement set, extra set, then fallback set. It is the
 * same in the constructor, create(), newInstance() and the call to the aggregator's constructor.
 */
package com.talvario.sdk.internal.fgs.requirement;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.sdk.internal.fgs.mode.FgsModeSource;

import java.util.Set;

public final class FgsRequirementAggregator_Factory implements Factory<FgsRequirementAggregator> {
  private final Provider<FgsModeSource> sourceProvider;

  private final Provider<Set<FgsRequirement>> requirementSetProvider;

  private final Provider<Set<FgsRequirement>> extraRequirementSetProvider;

  private final Provider<Set<FgsRequirement>> fallbackRequirementSetProvider;

  /**
   * The three set providers have identical types. Passing two of them in swapped order still
   * compiles but feeds each set into the wrong role, so callers of this constructor or create()
   * must keep this order.
   */
  public FgsRequirementAggregator_Factory(Provider<FgsModeSource> sourceProvider, Provider<Set<FgsRequirement>> requirementSetProvider, Provider<Set<FgsRequirement>> extraRequirementSetProvider, Provider<Set<FgsRequirement>> fallbackRequirementSetProvider) {
    this.sourceProvider = sourceProvider;
    this.requirementSetProvider = requirementSetProvider;
    this.extraRequirementSetProvider = extraRequirementSetProvider;
    this.fallbackRequirementSetProvider = fallbackRequirementSetProvider;
  }

  public static FgsRequirementAggregator_Factory create(Provider<FgsModeSource> sourceProvider,
      Provider<Set<FgsRequirement>> requirementSetProvider,
      Provider<Set<FgsRequirement>> extraRequirementSetProvider,
      Provider<Set<FgsRequirement>> fallbackRequirementSetProvider) {
    return new FgsRequirementAggregator_Factory(sourceProvider, requirementSetProvider, extraRequirementSetProvider, fallbackRequirementSetProvider);
  }

  public static FgsRequirementAggregator newInstance(FgsModeSource source,
      Set<FgsRequirement> requirementSet, Set<FgsRequirement> extraRequirementSet,
      Set<FgsRequirement> fallbackRequirementSet) {
    return new FgsRequirementAggregator(source, requirementSet, extraRequirementSet, fallbackRequirementSet);
  }

  @Override
  public FgsRequirementAggregator get() {
    // Arguments follow the order of newInstance(): mode source first, then the three sets. Each
    // provider is read anew, so repeated calls may see different set contents if the providers
    // build fresh sets.
    return newInstance(sourceProvider.get(), requirementSetProvider.get(), extraRequirementSetProvider.get(), fallbackRequirementSetProvider.get());
  }
}
