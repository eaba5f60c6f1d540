/*
 * Supplies UddFgsManager objects. get() resolves a UddFgsRequirement and a FgsStateRepository from
 * the stored providers and passes them, requirement first, to newInstance, which calls the
 * constructor.
 */
package com.talvario.sdk.internal.udd.fgs;

import javax.inject.Provider;

import com.talvario.sdk.internal.fgs.requirement.UddFgsRequirement;
import com.talvario.sdk.internal.fgs.util.FgsStateRepository;

public final class UddFgsManager_Factory implements Provider<UddFgsManager> {
  private final Provider<FgsStateRepository> repositoryProvider;

  private final Provider<UddFgsRequirement> requirementProvider;

  /**
   * Only stores the providers and calls neither of them. Any exception from a provider's get()
   * therefore surfaces from this factory's get(), not here.
   */
  public UddFgsManager_Factory(Provider<UddFgsRequirement> requirementProvider,
      Provider<FgsStateRepository> repositoryProvider) {
    this.requirementProvider = requirementProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UddFgsManager get() {
    return newInstance(requirementProvider.get(), repositoryProvider.get());
  }

  public static UddFgsManager_Factory create(Provider<UddFgsRequirement> requirementProvider,
      Provider<FgsStateRepository> repositoryProvider) {
    return new UddFgsManager_Factory(requirementProvider, repositoryProvider);
  }

  public static UddFgsManager newInstance(UddFgsRequirement requirement,
      FgsStateRepository repository) {
    return new UddFgsManager(requirement, repository);
  }
}
