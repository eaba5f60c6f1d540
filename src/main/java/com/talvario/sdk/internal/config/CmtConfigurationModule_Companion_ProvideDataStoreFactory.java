/*
 * Dagger factory for the preferences DataStore. It defers to the companion object's
 * provideDataStore method, passing the Context taken from its provider on each get call.
 */
package com.talvario.sdk.internal.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

public final class CmtConfigurationModule_Companion_ProvideDataStoreFactory implements
        Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  public CmtConfigurationModule_Companion_ProvideDataStoreFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static CmtConfigurationModule_Companion_ProvideDataStoreFactory create(
      Provider<Context> contextProvider) {
    return new CmtConfigurationModule_Companion_ProvideDataStoreFactory(contextProvider);
  }

  public static DataStore<Preferences> provideDataStore(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null. A
    // missing DataStore therefore fails here, at injection, instead of later inside a consumer.
    return Preconditions.checkNotNullFromProvides(CmtConfigurationModule.Companion.provideDataStore(context));
  }

  @Override
  public DataStore<Preferences> get() {
    return provideDataStore(contextProvider.get());
  }
}
