/*
 * Builds the AlertManager from a configuration, audio manager, logger, audio attributes, context
 * and preferences, and leaves construction to AlertPlayerModule. get() reads every provider, then
 * calls the static provideAlertManager, which rejects a null module result. The alert player
 * component wraps this factory in DoubleCheck, so in that wiring get() runs at most once per
 * component.
 */
package com.talvario.realtimealert.core.alert.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import android.content.Context;
import android.media.AudioManager;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.media3.common.AudioAttributes;

import com.talvario.realtimealert.core.alert.AlertConfiguration;
import com.talvario.realtimealert.core.alert.AlertManager;
import com.talvario.realtimealert.core.alert.AnalyticsLogger;

public final class AlertPlayerModule_ProvideAlertManagerFactory implements Factory<AlertManager> {
  private final Provider<AlertConfiguration> alertConfigurationProvider;

  /**
   * Fed by the AudioManager factory rather than a fixed instance, so that factory asks the module
   * again each time this get() runs.
   */
  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  /**
   * Bound to the shared, input-free AudioAttributes factory instance.
   */
  private final Provider<AudioAttributes> audioAttributesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DataStore<Preferences>> preferencesProvider;

  public AlertPlayerModule_ProvideAlertManagerFactory(
      Provider<AlertConfiguration> alertConfigurationProvider, Provider<AudioManager> audioManagerProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider,
      Provider<AudioAttributes> audioAttributesProvider, Provider<Context> contextProvider,
      Provider<DataStore<Preferences>> preferencesProvider) {
    this.alertConfigurationProvider = alertConfigurationProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.audioAttributesProvider = audioAttributesProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static AlertPlayerModule_ProvideAlertManagerFactory create(
      Provider<AlertConfiguration> alertConfigurationProvider, Provider<AudioManager> audioManagerProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider,
      Provider<AudioAttributes> audioAttributesProvider, Provider<Context> contextProvider,
      Provider<DataStore<Preferences>> preferencesProvider) {
    return new AlertPlayerModule_ProvideAlertManagerFactory(alertConfigurationProvider, audioManagerProvider, analyticsLoggerProvider, audioAttributesProvider, contextProvider, preferencesProvider);
  }

  /**
   * Static entry for callers holding concrete values. The module result passes through Preconditions.n
   * before it is returned.
   */
  public static AlertManager provideAlertManager(AlertConfiguration alertConfiguration,
      AudioManager audioManager, AnalyticsLogger analyticsLogger, AudioAttributes audioAttributes,
      Context context, DataStore<Preferences> preferences) {
    AlertManager result = AlertPlayerModule.INSTANCE.provideAlertManager(alertConfiguration, audioManager, analyticsLogger, audioAttributes, context, preferences);
    // Throws NullPointerException if the module produced null, instead of passing null on.
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  @Override
  public AlertManager get() {
    // The order mirrors provideAlertManager's parameters: audio attributes come between the logger
    // and the context.
    return provideAlertManager(alertConfigurationProvider.get(), audioManagerProvider.get(), analyticsLoggerProvider.get(), audioAttributesProvider.get(), contextProvider.get(), preferencesProvider.get());
  }
}
