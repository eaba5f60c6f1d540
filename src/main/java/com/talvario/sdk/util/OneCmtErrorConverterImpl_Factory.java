package com.talvario.sdk.util;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new OneCmtErrorConverterImpl on every get() from its constructor's providers, each resolved at call time.
 */
public final class OneCmtErrorConverterImpl_Factory implements Factory<OneCmtErrorConverterImpl> {
  public OneCmtErrorConverterImpl_Factory() {
  }

  @Override
  public OneCmtErrorConverterImpl get() {
    return newInstance();
  }

  public static OneCmtErrorConverterImpl_Factory create() {
    return new OneCmtErrorConverterImpl_Factory();
  }

  public static OneCmtErrorConverterImpl newInstance() {
    return new OneCmtErrorConverterImpl();
  }
}
