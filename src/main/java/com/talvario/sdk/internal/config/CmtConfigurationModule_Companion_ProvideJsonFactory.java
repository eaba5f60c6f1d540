/*
 * Dagger factory for the shared Json instance, which has no dependencies. One factory object is
 * reused for every request, and each get call asks the companion object's provideJson for the
 * value.
 */
package com.talvario.sdk.internal.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

public final class CmtConfigurationModule_Companion_ProvideJsonFactory implements Factory<Json> {
  public static CmtConfigurationModule_Companion_ProvideJsonFactory create() {
    // Every create call returns the same factory held in InstanceHolder.
    return CmtConfigurationModule_Companion_ProvideJsonFactory.InstanceHolder.instance;
  }

  public static Json provideJson() {
    return Preconditions.checkNotNullFromProvides(CmtConfigurationModule.Companion.provideJson());
  }

  @Override
  public Json get() {
    return provideJson();
  }

  /**
   * The nested holder class is initialized on first access. That first create call builds the
   * single factory, with no explicit locking.
   */
  public abstract static class InstanceHolder {
    private static final CmtConfigurationModule_Companion_ProvideJsonFactory instance = new CmtConfigurationModule_Companion_ProvideJsonFactory();
  }
}
