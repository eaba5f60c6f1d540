/*
 * Assembles TagMuleManagerImpl from a SharedPreferences, an InternalConfiguration and a Gson taken
 * from three providers. Each get() resolves them in that order and passes them to the constructor,
 * producing a new manager per call. The factory stores only the providers, so no value is fixed
 * when it is created.
 */
package com.talvario.sdk.internal.tag;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.SharedPreferences;

import com.talvario.sdk.InternalConfiguration;
import com.google.gson.Gson;

public final class TagMuleManagerImpl_Factory implements Factory<TagMuleManagerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<InternalConfiguration> configurationProvider;

  private final Provider<Gson> gsonProvider;

  public TagMuleManagerImpl_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<InternalConfiguration> configurationProvider, Provider<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.configurationProvider = configurationProvider;
    this.gsonProvider = gsonProvider;
  }

  public static TagMuleManagerImpl_Factory create(Provider<SharedPreferences> preferencesProvider,
      Provider<InternalConfiguration> configurationProvider, Provider<Gson> gsonProvider) {
    return new TagMuleManagerImpl_Factory(preferencesProvider, configurationProvider, gsonProvider);
  }

  /**
   * Lets code that holds resolved values build the manager without providers; get() also goes
   * through it, keeping a single construction path.
   */
  public static TagMuleManagerImpl newInstance(SharedPreferences preferences,
      InternalConfiguration configuration, Gson gson) {
    return new TagMuleManagerImpl(preferences, configuration, gson);
  }

  @Override
  public TagMuleManagerImpl get() {
    return newInstance(preferencesProvider.get(), configurationProvider.get(), gsonProvider.get());
  }
}
