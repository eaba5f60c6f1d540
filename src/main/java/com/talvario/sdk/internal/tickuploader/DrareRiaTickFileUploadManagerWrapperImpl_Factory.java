/*
 * A Dagger Factory that builds wrappers from a provider of the DrareRiaLifecycle. get resolves the
 * provider and hands the value to newInstance, which calls the wrapper's constructor. create
 * builds the factory from the provider. newInstance can also be called directly with a lifecycle
 * that is already resolved.
 */
package com.talvario.sdk.internal.tickuploader;

import dagger.internal.Factory;
import drareria.DrareRiaLifecycle;
import javax.inject.Provider;

/**
 * Builds a new DrareRiaTickFileUploadManagerWrapperImpl on every get() over the engine's tick-file
 * upload manager, resolved at call time.
 */
public final class DrareRiaTickFileUploadManagerWrapperImpl_Factory implements Factory<DrareRiaTickFileUploadManagerWrapperImpl> {
  /**
   * Only the provider is held. Whether get sees the same lifecycle each time depends on how that
   * provider is scoped.
   */
  private final Provider<DrareRiaLifecycle> drareRiaTickFileUploadManagerProvider;

  public DrareRiaTickFileUploadManagerWrapperImpl_Factory(Provider<DrareRiaLifecycle> drareRiaTickFileUploadManagerProvider) {
    this.drareRiaTickFileUploadManagerProvider = drareRiaTickFileUploadManagerProvider;
  }

  @Override
  public DrareRiaTickFileUploadManagerWrapperImpl get() {
    // Nothing is cached here, so two calls to get build two wrappers.
    return newInstance(drareRiaTickFileUploadManagerProvider.get());
  }

  public static DrareRiaTickFileUploadManagerWrapperImpl_Factory create(Provider<DrareRiaLifecycle> drareRiaTickFileUploadManagerProvider) {
    return new DrareRiaTickFileUploadManagerWrapperImpl_Factory(drareRiaTickFileUploadManagerProvider);
  }

  public static DrareRiaTickFileUploadManagerWrapperImpl newInstance(DrareRiaLifecycle drareRiaTickFileUploadManager) {
    return new DrareRiaTickFileUploadManagerWrapperImpl(drareRiaTickFileUploadManager);
  }
}
