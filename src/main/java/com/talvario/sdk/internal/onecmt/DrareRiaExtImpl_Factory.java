package com.talvario.sdk.internal.onecmt;

import dagger.internal.Factory;

import javax.inject.Provider;

import drareria.DrareRiaFacade;

/**
 * Wraps a DrareRiaFacade provider. The facade is only obtained when get() runs.
 */
public final class DrareRiaExtImpl_Factory implements Factory<DrareRiaExtImpl> {
  private final Provider<DrareRiaFacade> sourceProvider;

  public DrareRiaExtImpl_Factory(Provider<DrareRiaFacade> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public DrareRiaExtImpl get() {
    // Resolves the provider on every call, so each DrareRiaExtImpl may get its own facade
    // unless that binding is scoped.
    return newInstance(sourceProvider.get());
  }

  public static DrareRiaExtImpl_Factory create(Provider<DrareRiaFacade> sourceProvider) {
    return new DrareRiaExtImpl_Factory(sourceProvider);
  }

  public static DrareRiaExtImpl newInstance(DrareRiaFacade source) {
    return new DrareRiaExtImpl(source);
  }
}
