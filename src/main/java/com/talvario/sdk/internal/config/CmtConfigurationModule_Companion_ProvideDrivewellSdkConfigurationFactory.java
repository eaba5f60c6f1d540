/*
 * Dagger factory that supplies a DrivewellSdkConfiguration through the companion object's
 * provideDrivewellSdkConfiguration method instead of a constructor. It gathers a preferences
 * DataStore, a Json instance, SharedPreferences and a CoroutineScope from four providers on every
 * get call. The result is then checked for null before it is returned.
 */
package com.talvario.sdk.internal.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.SharedPreferences;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.serialization.json.Json;

public final class CmtConfigurationModule_Companion_ProvideDrivewellSdkConfigurationFactory
    implements Factory<DrivewellSdkConfiguration> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public CmtConfigurationModule_Companion_ProvideDrivewellSdkConfigurationFactory(
      Provider<DataStore<Preferences>> dataStoreProvider, Provider<Json> jsonProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.jsonProvider = jsonProvider;
    this.preferencesProvider = preferencesProvider;
    this.scopeProvider = scopeProvider;
  }

  public static CmtConfigurationModule_Companion_ProvideDrivewellSdkConfigurationFactory create(
      Provider<DataStore<Preferences>> dataStoreProvider, Provider<Json> jsonProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new CmtConfigurationModule_Companion_ProvideDrivewellSdkConfigurationFactory(dataStoreProvider, jsonProvider, preferencesProvider, scopeProvider);
  }

  /**
   * Unlike DrivewellSdkConfiguration_Factory, this path receives no logger. Whatever logger the
   * configuration uses must be chosen inside the module method.
   */
  public static DrivewellSdkConfiguration provideDrivewellSdkConfiguration(
      DataStore<Preferences> dataStore, Json json, SharedPreferences sharedPreferences,
      CoroutineScope scope) {
    // A null result from the module method raises NullPointerException here, so consumers never
    // see a null configuration.
    return Preconditions.checkNotNullFromProvides(CmtConfigurationModule.Companion.provideDrivewellSdkConfiguration(dataStore, json, sharedPreferences, scope));
  }

  @Override
  public DrivewellSdkConfiguration get() {
    // The argument order must match the module method: dataStore, json, sharedPreferences, scope.
    return provideDrivewellSdkConfiguration(dataStoreProvider.get(), jsonProvider.get(), preferencesProvider.get(), scopeProvider.get());
  }
}
