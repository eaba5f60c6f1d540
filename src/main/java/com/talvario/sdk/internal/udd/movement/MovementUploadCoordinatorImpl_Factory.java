/*
 * Builds MovementUploadCoordinatorImpl objects from a UaaRepository, a ZenteTraStateSource and a
 * TickUploaderAccessor. get() resolves the three providers in that order and passes the results to
 * newInstance, which calls the constructor. No value is kept, so every get() constructs a new
 * instance.
 */
package com.talvario.sdk.internal.udd.movement;

import javax.inject.Provider;

import zentetra.config.ZenteTraStateSource;

import com.talvario.sdk.TickUploaderAccessor;
import com.talvario.sdk.internal.uaa.UaaRepository;

public final class MovementUploadCoordinatorImpl_Factory implements Provider<MovementUploadCoordinatorImpl> {
  private final Provider<TickUploaderAccessor> accessorProvider;

  /**
   * Holds the ZenteTraStateSource provider under the name schedulerProvider. It supplies the
   * second constructor argument.
   */
  private final Provider<ZenteTraStateSource> schedulerProvider;

  private final Provider<UaaRepository> repositoryProvider;

  /**
   * Repository, scheduler, accessor is the order used by this constructor and by create, get and
   * newInstance.
   */
  public MovementUploadCoordinatorImpl_Factory(Provider<UaaRepository> repositoryProvider,
      Provider<ZenteTraStateSource> schedulerProvider,
      Provider<TickUploaderAccessor> accessorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.accessorProvider = accessorProvider;
  }

  @Override
  public MovementUploadCoordinatorImpl get() {
    return newInstance(repositoryProvider.get(), schedulerProvider.get(), accessorProvider.get());
  }

  public static MovementUploadCoordinatorImpl_Factory create(
      Provider<UaaRepository> repositoryProvider,
      Provider<ZenteTraStateSource> schedulerProvider,
      Provider<TickUploaderAccessor> accessorProvider) {
    return new MovementUploadCoordinatorImpl_Factory(repositoryProvider, schedulerProvider, accessorProvider);
  }

  public static MovementUploadCoordinatorImpl newInstance(UaaRepository repository,
      ZenteTraStateSource scheduler, TickUploaderAccessor accessor) {
    return new MovementUploadCoordinatorImpl(repository, scheduler, accessor);
  }
}
