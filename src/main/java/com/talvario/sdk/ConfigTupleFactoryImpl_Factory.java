/*
 * Dagger factory that builds a ConfigTupleFactoryImpl from eight providers. The constructor and
 * create only store the providers. Each get() pulls a value from every provider and passes them in
 * a fixed order to newInstance. Nothing is cached here, so whether the dependencies are shared
 * between instances depends entirely on the providers supplied.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.internal.config.SyncSdkConfiguration;
import com.talvario.sdk.types.Configuration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigTupleFactoryImpl_Factory implements Factory<ConfigTupleFactoryImpl> {
  /**
   * The providers are held as raw types, so get() casts each value back to its expected type. A
   * provider bound to the wrong type fails with a ClassCastException when get() runs, not when the
   * factory is built.
   */
  private final Provider userManagerProvider;

  private final Provider configurationProvider;

  private final Provider sharedPreferencesProvider;

  /**
   * This provider differs from sharedPreferencesProvider only by argument position. Swapping the
   * two in create() still compiles, but hands the factory the wrong store.
   */
  private final Provider secondarySharedPreferencesProvider;

  private final Provider internalConfigurationProvider;

  private final Provider syncSdkConfigurationProvider;

  private final Provider cmsProviderProvider;

  private final Provider contextProvider;

  public ConfigTupleFactoryImpl_Factory(Provider<UserManager> userManagerProvider,
      Provider<Configuration> configurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences> secondarySharedPreferencesProvider,
      Provider<InternalConfiguration> internalConfigurationProvider,
      Provider<SyncSdkConfiguration> syncSdkConfigurationProvider,
      Provider<CmsProvider> cmsProviderProvider, Provider<Context> contextProvider) {
    this.userManagerProvider = userManagerProvider;
    this.configurationProvider = configurationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.secondarySharedPreferencesProvider = secondarySharedPreferencesProvider;
    this.internalConfigurationProvider = internalConfigurationProvider;
    this.syncSdkConfigurationProvider = syncSdkConfigurationProvider;
    this.cmsProviderProvider = cmsProviderProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConfigTupleFactoryImpl get() {
    // The providers are queried in constructor order. The first SharedPreferences becomes
    // sessionInitSharedPreferences and the second becomes secondarySharedPreferences.
    return newInstance((UserManager) userManagerProvider.get(), (Configuration) configurationProvider.get(), (SharedPreferences) sharedPreferencesProvider.get(), (SharedPreferences) secondarySharedPreferencesProvider.get(), (InternalConfiguration) internalConfigurationProvider.get(), (SyncSdkConfiguration) syncSdkConfigurationProvider.get(), (CmsProvider) cmsProviderProvider.get(), (Context) contextProvider.get());
  }

  public static ConfigTupleFactoryImpl_Factory create(Provider<UserManager> userManagerProvider,
      Provider<Configuration> configurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences> secondarySharedPreferencesProvider,
      Provider<InternalConfiguration> internalConfigurationProvider,
      Provider<SyncSdkConfiguration> syncSdkConfigurationProvider,
      Provider<CmsProvider> cmsProviderProvider, Provider<Context> contextProvider) {
    return new ConfigTupleFactoryImpl_Factory(userManagerProvider, configurationProvider, sharedPreferencesProvider, secondarySharedPreferencesProvider, internalConfigurationProvider, syncSdkConfigurationProvider, cmsProviderProvider, contextProvider);
  }

  /**
   * Builds the instance straight from ready values without any providers. get() delegates here, so
   * both paths construct the object the same way.
   */
  public static ConfigTupleFactoryImpl newInstance(UserManager userManager,
      Configuration configuration, SharedPreferences sessionInitSharedPreferences,
      SharedPreferences secondarySharedPreferences,
      InternalConfiguration internalConfiguration,
      SyncSdkConfiguration syncSdkConfiguration, CmsProvider cmsProvider,
      Context context) {
    return new ConfigTupleFactoryImpl(userManager, configuration, sessionInitSharedPreferences, secondarySharedPreferences, internalConfiguration, syncSdkConfiguration, cmsProvider, context);
  }
}
