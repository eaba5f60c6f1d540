/*
 * Supplies DrareRiaNetworkErrorExtractorImpl, which takes no dependencies. create() returns one
 * shared factory, but each get() builds a new extractor.
 */
package com.talvario.sdk.internal.onecmt;

import dagger.internal.Factory;

public final class DrareRiaNetworkErrorExtractorImpl_Factory implements Factory<DrareRiaNetworkErrorExtractorImpl> {
  @Override
  public DrareRiaNetworkErrorExtractorImpl get() {
    return newInstance();
  }

  public static DrareRiaNetworkErrorExtractorImpl_Factory create() {
    return InstanceHolder.instance();
  }

  public static DrareRiaNetworkErrorExtractorImpl newInstance() {
    return new DrareRiaNetworkErrorExtractorImpl();
  }

  /**
   * INSTANCE is created when this holder class is first initialised, which happens on the first
   * create() call.
   */
  public abstract static class InstanceHolder {
    private static final DrareRiaNetworkErrorExtractorImpl_Factory INSTANCE = new DrareRiaNetworkErrorExtractorImpl_Factory();

    public static DrareRiaNetworkErrorExtractorImpl_Factory instance() {
      return INSTANCE;
    }
  }
}
