package com.talvario.sdk.internal.wifi;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new WiFiConnectionFlowImpl on every get() from its constructor's providers, each resolved at call time.
 */
public final class WiFiConnectionFlowImpl_Factory implements Factory<WiFiConnectionFlowImpl> {
  public WiFiConnectionFlowImpl_Factory() {
  }

  @Override
  public WiFiConnectionFlowImpl get() {
    return newInstance();
  }

  public static WiFiConnectionFlowImpl_Factory create() {
    return new WiFiConnectionFlowImpl_Factory();
  }

  public static WiFiConnectionFlowImpl newInstance() {
    return new WiFiConnectionFlowImpl();
  }
}
