package com.talvario.realtimealert.core.alert.di;

import D9.c_2;
import D9.f_2;

import android.content.Context;
import android.media.AudioManager;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.media3.common.AudioAttributes;

import com.talvario.realtimealert.core.alert.AlertConfiguration;
import com.talvario.realtimealert.core.alert.AlertManager;
import com.talvario.realtimealert.core.alert.AnalyticsLogger;

/**
 * Supplies AlertManager from six providers, including the audio manager and audio attributes.
 * Holds no result between calls.
 */
public final class AlertPlayerModule_ProvideAlertManagerFactory implements c_2<AlertManager> {
  private final R9.a_2<AlertConfiguration> alertConfigurationProvider;

  private final R9.a_2<AudioManager> audioManagerProvider;

  private final R9.a_2<AnalyticsLogger> analyticsLoggerProvider;

  private final R9.a_2<AudioAttributes> audioAttributesProvider;

  private final R9.a_2<Context> contextProvider;

  private final R9.a_2<DataStore<Preferences>> preferencesProvider;

  public AlertPlayerModule_ProvideAlertManagerFactory(
      R9.a_2<AlertConfiguration> alertConfigurationProvider, R9.a_2<AudioManager> audioManagerProvider,
      R9.a_2<AnalyticsLogger> analyticsLoggerProvider,
      R9.a_2<AudioAttributes> audioAttributesProvider, R9.a_2<Context> contextProvider,
      R9.a_2<DataStore<Preferences>> preferencesProvider) {
    this.alertConfigurationProvider = alertConfigurationProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.audioAttributesProvider = audioAttributesProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Parameter order matches the constructor. Each argument type differs, so a swap fails to
   * compile rather than wiring the wrong provider.
   */
  public static AlertPlayerModule_ProvideAlertManagerFactory create(
      R9.a_2<AlertConfiguration> alertConfigurationProvider, R9.a_2<AudioManager> audioManagerProvider,
      R9.a_2<AnalyticsLogger> analyticsLoggerProvider,
      R9.a_2<AudioAttributes> audioAttributesProvider, R9.a_2<Context> contextProvider,
      R9.a_2<DataStore<Preferences>> preferencesProvider) {
    return new AlertPlayerModule_ProvideAlertManagerFactory(alertConfigurationProvider, audioManagerProvider, analyticsLoggerProvider, audioAttributesProvider, contextProvider, preferencesProvider);
  }

  /**
   * Static entry for callers holding concrete values. The module result passes through f_2.n
   * before it is returned.
   */
  public static AlertManager provideAlertManager(AlertConfiguration alertConfiguration,
      AudioManager audioManager, AnalyticsLogger analyticsLogger, AudioAttributes audioAttributes,
      Context context, DataStore<Preferences> preferences) {
    AlertManager result = AlertPlayerModule.INSTANCE.provideAlertManager(alertConfiguration, audioManager, analyticsLogger, audioAttributes, context, preferences);
    f_2.n(result);
    return result;
  }

  /**
   * Each get() asks all six providers again and builds through AlertPlayerModule.INSTANCE, so this
   * class does not cache repeated calls.
   */
  @Override
  public AlertManager get() {
    return provideAlertManager(alertConfigurationProvider.get(), audioManagerProvider.get(), analyticsLoggerProvider.get(), audioAttributesProvider.get(), contextProvider.get(), preferencesProvider.get());
  }
}
