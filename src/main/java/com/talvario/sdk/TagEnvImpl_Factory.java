package com.talvario.sdk;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new TagEnvImpl on every get() from its constructor's providers, each resolved at call time.
 */
public final class TagEnvImpl_Factory implements Factory<TagEnvImpl> {
  private final Provider<Context> contextProvider;

  public TagEnvImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TagEnvImpl get() {
    return newInstance(contextProvider.get());
  }

  public static TagEnvImpl_Factory create(Provider<Context> contextProvider) {
    return new TagEnvImpl_Factory(contextProvider);
  }

  public static TagEnvImpl newInstance(Context context) {
    return new TagEnvImpl(context);
  }
}
