/*
 * Dagger factory for TickUploaderAcessorImpl. get() and newInstance pass the TickUploader provider
 * itself to the constructor, not an uploader taken from it. Each get() therefore builds a new
 * instance that holds the one provider given to create.
 */
package com.talvario.sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new TickUploaderAcessorImpl on every get() from its constructor's providers, each resolved at call time.
 */
public final class TickUploaderAcessorImpl_Factory implements Factory<TickUploaderAcessorImpl> {
  private final Provider<TickUploader> tickUploaderProviderProvider;

  public TickUploaderAcessorImpl_Factory(Provider<TickUploader> tickUploaderProviderProvider) {
    this.tickUploaderProviderProvider = tickUploaderProviderProvider;
  }

  @Override
  public TickUploaderAcessorImpl get() {
    // The provider is handed on as it is; tickUploaderProviderProvider.get() is never called here.
    return newInstance(tickUploaderProviderProvider);
  }

  public static TickUploaderAcessorImpl_Factory create(Provider<TickUploader> tickUploaderProviderProvider) {
    return new TickUploaderAcessorImpl_Factory(tickUploaderProviderProvider);
  }

  public static TickUploaderAcessorImpl newInstance(Provider<TickUploader> tickUploaderProvider) {
    return new TickUploaderAcessorImpl(tickUploaderProvider);
  }
}
