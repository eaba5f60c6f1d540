/*
 * Builds an AnnouncementManager by collecting six dependencies and handing them to
 * AlertPlayerActivityModule. get() reads each provider in turn and forwards the values to the
 * static provideAnnouncementManager. The activity component calls that static method directly with
 * values it already holds, so it skips the provider objects. No instance is kept here, so every
 * get() call asks the module again.
 */
package com.talvario.realtimealert.core.alert.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import android.content.Context;

import androidx.activity.result.ActivityResultRegistry;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.talvario.realtimealert.core.alert.AlertConfiguration;
import com.talvario.realtimealert.core.alert.AlertPlayer;
import com.talvario.realtimealert.core.alert.AnalyticsLogger;
import com.talvario.realtimealert.core.alert.AnnouncementManager;

public final class AlertPlayerActivityModule_ProvideAnnouncementManagerFactory implements Factory<AnnouncementManager> {
  /**
   * Providers are only read inside get(), never at construction. Each get() call here reads each
   * of the six providers exactly once.
   */
  private final Provider<AlertConfiguration> alertConfigurationProvider;

  private final Provider<AlertPlayer> alertPlayerProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DataStore<Preferences>> preferencesProvider;

  private final Provider<ActivityResultRegistry> registryProvider;

  public AlertPlayerActivityModule_ProvideAnnouncementManagerFactory(
      Provider<AlertConfiguration> alertConfigurationProvider, Provider<AlertPlayer> alertPlayerProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider, Provider<Context> contextProvider,
      Provider<DataStore<Preferences>> preferencesProvider,
      Provider<ActivityResultRegistry> registryProvider) {
    this.alertConfigurationProvider = alertConfigurationProvider;
    this.alertPlayerProvider = alertPlayerProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.registryProvider = registryProvider;
  }

  public static AlertPlayerActivityModule_ProvideAnnouncementManagerFactory create(
      Provider<AlertConfiguration> alertConfigurationProvider, Provider<AlertPlayer> alertPlayerProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider, Provider<Context> contextProvider,
      Provider<DataStore<Preferences>> preferencesProvider,
      Provider<ActivityResultRegistry> registryProvider) {
    return new AlertPlayerActivityModule_ProvideAnnouncementManagerFactory(alertConfigurationProvider, alertPlayerProvider, analyticsLoggerProvider, contextProvider, preferencesProvider, registryProvider);
  }

  /**
   * Static so a caller that already holds the six values, such as the activity component, can skip
   * the provider objects. The module result passes through Preconditions.n before it is returned.
   */
  public static AnnouncementManager provideAnnouncementManager(AlertConfiguration alertConfiguration,
      AlertPlayer alertPlayer, AnalyticsLogger analyticsLogger, Context context,
      DataStore<Preferences> preferences, ActivityResultRegistry registry) {
    AnnouncementManager result = AlertPlayerActivityModule.INSTANCE.provideAnnouncementManager(alertConfiguration, alertPlayer, analyticsLogger, context, preferences, registry);
    // Throws NullPointerException if the module returned null, so a null result never reaches an
    // injection site. Otherwise the value is returned unchanged.
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  @Override
  public AnnouncementManager get() {
    // Arguments are read in the module's parameter order: configuration, player, logger, context,
    // preferences, registry. This is also the order in which any work inside those providers runs.
    return provideAnnouncementManager(alertConfigurationProvider.get(), alertPlayerProvider.get(), analyticsLoggerProvider.get(), contextProvider.get(), preferencesProvider.get(), registryProvider.get());
  }
}
