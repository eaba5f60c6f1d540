/*
 * Creates TagWhitelistManagerImpl from a SharedPreferences and a TupleWriter supplied by two
 * providers; every get() resolves both and builds a new manager.
 */
package com.talvario.sdk.internal.tag;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.SharedPreferences;

import com.talvario.sdk.internal.tuplewriter.TupleWriter;

public final class TagWhitelistManagerImpl_Factory implements Factory<TagWhitelistManagerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * This is the same TupleWriter type that TagScanLoggerImpl_Factory takes, so both tag classes
   * write through whatever writer the graph provides.
   */
  private final Provider<TupleWriter> writerProvider;

  public TagWhitelistManagerImpl_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<TupleWriter> writerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.writerProvider = writerProvider;
  }

  public static TagWhitelistManagerImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<TupleWriter> writerProvider) {
    return new TagWhitelistManagerImpl_Factory(preferencesProvider, writerProvider);
  }

  /**
   * Shared construction path: get() calls it with provider values, and code holding both
   * dependencies can call it directly.
   */
  public static TagWhitelistManagerImpl newInstance(SharedPreferences preferences,
      TupleWriter writer) {
    return new TagWhitelistManagerImpl(preferences, writer);
  }

  @Override
  public TagWhitelistManagerImpl get() {
    return newInstance(preferencesProvider.get(), writerProvider.get());
  }
}
