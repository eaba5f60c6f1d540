package com.talvario.realtimealert.core.alert.di;

import D9.c_2;
import D9.f_2;

import android.content.Context;

import androidx.activity.result.ActivityResultRegistry;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.talvario.realtimealert.core.alert.AlertConfiguration;
import com.talvario.realtimealert.core.alert.AlertPlayer;
import com.talvario.realtimealert.core.alert.AnalyticsLogger;
import com.talvario.realtimealert.core.alert.AnnouncementManager;

/**
 * Builds an AnnouncementManager from six providers. This class keeps no instance, so every get()
 * yields whatever AlertPlayerActivityModule.INSTANCE returns for that call.
 */
public final class AlertPlayerActivityModule_ProvideAnnouncementManagerFactory implements c_2<AnnouncementManager> {
  private final R9.a_2<AlertConfiguration> alertConfigurationProvider;

  private final R9.a_2<AlertPlayer> alertPlayerProvider;

  private final R9.a_2<AnalyticsLogger> analyticsLoggerProvider;

  private final R9.a_2<Context> contextProvider;

  private final R9.a_2<DataStore<Preferences>> preferencesProvider;

  private final R9.a_2<ActivityResultRegistry> registryProvider;

  public AlertPlayerActivityModule_ProvideAnnouncementManagerFactory(
      R9.a_2<AlertConfiguration> alertConfigurationProvider, R9.a_2<AlertPlayer> alertPlayerProvider,
      R9.a_2<AnalyticsLogger> analyticsLoggerProvider, R9.a_2<Context> contextProvider,
      R9.a_2<DataStore<Preferences>> preferencesProvider,
      R9.a_2<ActivityResultRegistry> registryProvider) {
    this.alertConfigurationProvider = alertConfigurationProvider;
    this.alertPlayerProvider = alertPlayerProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.registryProvider = registryProvider;
  }

  public static AlertPlayerActivityModule_ProvideAnnouncementManagerFactory create(
      R9.a_2<AlertConfiguration> alertConfigurationProvider, R9.a_2<AlertPlayer> alertPlayerProvider,
      R9.a_2<AnalyticsLogger> analyticsLoggerProvider, R9.a_2<Context> contextProvider,
      R9.a_2<DataStore<Preferences>> preferencesProvider,
      R9.a_2<ActivityResultRegistry> registryProvider) {
    return new AlertPlayerActivityModule_ProvideAnnouncementManagerFactory(alertConfigurationProvider, alertPlayerProvider, analyticsLoggerProvider, contextProvider, preferencesProvider, registryProvider);
  }

  /**
   * Static so a caller that already holds the six values, such as the activity component, can skip
   * the provider objects. The module result passes through f_2.n before it is returned.
   */
  public static AnnouncementManager provideAnnouncementManager(AlertConfiguration alertConfiguration,
      AlertPlayer alertPlayer, AnalyticsLogger analyticsLogger, Context context,
      DataStore<Preferences> preferences, ActivityResultRegistry registry) {
    AnnouncementManager result = AlertPlayerActivityModule.INSTANCE.provideAnnouncementManager(alertConfiguration, alertPlayer, analyticsLogger, context, preferences, registry);
    f_2.n(result);
    return result;
  }

  /**
   * Every provider is resolved again on each call, in the same order as the parameters of
   * provideAnnouncementManager. No value is held between calls.
   */
  @Override
  public AnnouncementManager get() {
    return provideAnnouncementManager(alertConfigurationProvider.get(), alertPlayerProvider.get(), analyticsLoggerProvider.get(), contextProvider.get(), preferencesProvider.get(), registryProvider.get());
  }
}
