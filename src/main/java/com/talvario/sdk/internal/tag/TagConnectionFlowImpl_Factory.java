/*
 * Provides TagConnectionFlowImpl, which takes no dependencies, through one shared factory held in
 * InstanceHolder; get() still builds a new object on every call.
 */
package com.talvario.sdk.internal.tag;

import dagger.internal.Factory;

public final class TagConnectionFlowImpl_Factory implements Factory<TagConnectionFlowImpl> {
  @Override
  public TagConnectionFlowImpl get() {
    return newInstance();
  }

  public static TagConnectionFlowImpl_Factory create() {
    return InstanceHolder.instance();
  }

  public static TagConnectionFlowImpl newInstance() {
    return new TagConnectionFlowImpl();
  }

  /**
   * The single factory is created when this holder class is first initialised, on the first call
   * to instance().
   */
  public abstract static class InstanceHolder {
    private static final TagConnectionFlowImpl_Factory INSTANCE = new TagConnectionFlowImpl_Factory();

    public static TagConnectionFlowImpl_Factory instance() {
      return INSTANCE;
    }
  }
}
