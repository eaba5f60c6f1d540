/*
 * Dagger factory that calls the DrivewellSdkConfiguration constructor directly. It supplies five
 * inputs: a preferences DataStore, a Json instance, SharedPreferences, a CoroutineScope and a
 * logger function. Each get call resolves all five providers and passes them to newInstance. A new
 * configuration object is built every time.
 */
package com.talvario.sdk.internal.config;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.SharedPreferences;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.serialization.json.Json;

public final class DrivewellSdkConfiguration_Factory implements Factory<DrivewellSdkConfiguration> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * The logger is a Kotlin two-argument lambda seen from Java. It takes two strings and returns
   * Unit, so callers written in Java must return Unit.INSTANCE.
   */
  private final Provider<Function2<? super String, ? super String, Unit>> loggerProvider;

  public DrivewellSdkConfiguration_Factory(Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<Json> jsonProvider, Provider<SharedPreferences> preferencesProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<Function2<? super String, ? super String, Unit>> loggerProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.jsonProvider = jsonProvider;
    this.preferencesProvider = preferencesProvider;
    this.scopeProvider = scopeProvider;
    this.loggerProvider = loggerProvider;
  }

  public static DrivewellSdkConfiguration_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider, Provider<Json> jsonProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<Function2<? super String, ? super String, Unit>> loggerProvider) {
    return new DrivewellSdkConfiguration_Factory(dataStoreProvider, jsonProvider, preferencesProvider, scopeProvider, loggerProvider);
  }

  /**
   * Takes already resolved values and only forwards them to the constructor, in the same order as
   * the fields are declared.
   */
  public static DrivewellSdkConfiguration newInstance(DataStore<Preferences> dataStore, Json json,
      SharedPreferences sharedPreferences, CoroutineScope scope,
      Function2<? super String, ? super String, Unit> logger) {
    return new DrivewellSdkConfiguration(dataStore, json, sharedPreferences, scope, logger);
  }

  @Override
  public DrivewellSdkConfiguration get() {
    // All five providers are queried on each call, so every instance built here receives fresh
    // dependencies from its providers.
    return newInstance(dataStoreProvider.get(), jsonProvider.get(), preferencesProvider.get(), scopeProvider.get(), loggerProvider.get());
  }
}
