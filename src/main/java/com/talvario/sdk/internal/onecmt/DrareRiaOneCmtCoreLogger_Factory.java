/*
 * Supplies DrareRiaOneCmtCoreLogger, which takes no dependencies. Every create() call returns the
 * same factory object, yet get() gives a new logger each time.
 */
package com.talvario.sdk.internal.onecmt;

import dagger.internal.Factory;

public final class DrareRiaOneCmtCoreLogger_Factory implements Factory<DrareRiaOneCmtCoreLogger> {
  @Override
  public DrareRiaOneCmtCoreLogger get() {
    return newInstance();
  }

  public static DrareRiaOneCmtCoreLogger_Factory create() {
    return InstanceHolder.instance();
  }

  public static DrareRiaOneCmtCoreLogger newInstance() {
    return new DrareRiaOneCmtCoreLogger();
  }

  /**
   * Abstract so it is never instantiated; it only hosts the lazily initialised INSTANCE.
   */
  public abstract static class InstanceHolder {
    private static final DrareRiaOneCmtCoreLogger_Factory INSTANCE = new DrareRiaOneCmtCoreLogger_Factory();

    public static DrareRiaOneCmtCoreLogger_Factory instance() {
      return INSTANCE;
    }
  }
}
