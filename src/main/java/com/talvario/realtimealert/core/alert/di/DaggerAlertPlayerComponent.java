/*
 * Wires the application-level alert graph from six values supplied by the caller. The factory
 * null-checks them, then ComponentImpl wraps each in an InstanceFactory and chains the audio
 * manager, audio attributes and alert manager factories, feeding the alert manager provider into
 * the driver factory. AlertManager, JalsaVioAlertDriver and the CoroutineScope each sit behind
 * DoubleCheck, so each is built on first request and reused for the life of the component.
 * Configuration, logger and preferences are kept as plain fields and returned directly.
 */
package com.talvario.realtimealert.core.alert.di;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.talvario.realtimealert.core.alert.AlertConfiguration;
import com.talvario.realtimealert.core.alert.AlertManager;
import com.talvario.realtimealert.core.alert.AnalyticsLogger;
import com.talvario.realtimealert.core.alert.JalsaVioAlertDriver;
import com.talvario.realtimealert.core.alert.JalsaVioEvent;
import com.talvario.realtimealert.core.util.DispatcherProvider;

import java.util.Objects;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

public final class DaggerAlertPlayerComponent {
  private DaggerAlertPlayerComponent() {
  }

  public static AlertPlayerComponent.Factory factory() {
    return new ComponentFactory();
  }

  
  public static final class ComponentFactory implements AlertPlayerComponent.Factory {
    @Override
    public final AlertPlayerComponent create(Context context,
        AnalyticsLogger analyticsLogger, AlertConfiguration alertConfiguration,
        Flow<? extends JalsaVioEvent> jalsaVioEventFlow, DataStore<Preferences> preferences,
        DispatcherProvider dispatcherProvider) {
      // All six inputs are checked before any provider is built, so initialize never wraps a null.
      Objects.requireNonNull(context);
      Objects.requireNonNull(analyticsLogger);
      Objects.requireNonNull(alertConfiguration);
      Objects.requireNonNull(jalsaVioEventFlow);
      Objects.requireNonNull(preferences);
      Objects.requireNonNull(dispatcherProvider);
      return new ComponentImpl(context, analyticsLogger, alertConfiguration, jalsaVioEventFlow, preferences, dispatcherProvider);
    }
  }

  
  public static final class ComponentImpl implements AlertPlayerComponent {
    public final AlertConfiguration alertConfiguration;

    public final AnalyticsLogger analyticsLogger;

    public final DataStore<Preferences> preferences;

    /**
     * Memoized with DoubleCheck. The driver factory holds this same provider, so both see one
     * AlertManager.
     */
    public Provider<AlertManager> alertManagerProvider;

    public Provider<CoroutineScope> alertScopeProvider;

    public dagger.internal.Factory alertConfigurationProvider;

    /**
     * Not memoized, because its only reader is the AlertManager factory, which runs at most once
     * behind DoubleCheck.
     */
    public AlertPlayerModule_ProvideAudioManagerFactory audioManagerFactory;

    public dagger.internal.Factory contextProvider;

    public dagger.internal.Factory analyticsLoggerProvider;

    public dagger.internal.Factory preferencesProvider;

    public Provider<JalsaVioAlertDriver> jalsaVioAlertDriverProvider;

    public ComponentImpl(Context context, AnalyticsLogger analyticsLogger,
        AlertConfiguration alertConfiguration, Flow<? extends JalsaVioEvent> jalsaVioEventFlow,
        DataStore<Preferences> preferences, DispatcherProvider dispatcherProvider) {
      this.alertConfiguration = alertConfiguration;
      this.analyticsLogger = analyticsLogger;
      this.preferences = preferences;
      // Runs after the plain fields are set. initialize only builds providers and calls no get(),
      // so no alert object exists yet.
      initialize(context, analyticsLogger, alertConfiguration, jalsaVioEventFlow, preferences, dispatcherProvider);
    }

    public final void initialize(final Context context, final AnalyticsLogger analyticsLogger,
        final AlertConfiguration alertConfiguration, final Flow<? extends JalsaVioEvent> jalsaVioEventFlow,
        final DataStore<Preferences> preferences, final DispatcherProvider dispatcherProvider) {
      this.alertConfigurationProvider = InstanceFactory.create(alertConfiguration);
      // The assignment inside the argument sets contextProvider here, before the AlertManager
      // factory below reads it.
      this.audioManagerFactory = AlertPlayerModule_ProvideAudioManagerFactory.create(this.contextProvider = InstanceFactory.create(context));
      this.analyticsLoggerProvider = InstanceFactory.create(analyticsLogger);
      this.preferencesProvider = InstanceFactory.create(preferences);
      // Must come before the driver factory, which captures this provider object. Built later, the
      // driver factory would hold null and fail on its first get().
      this.alertManagerProvider = DoubleCheck.provider(AlertPlayerModule_ProvideAlertManagerFactory.create(alertConfigurationProvider, audioManagerFactory, analyticsLoggerProvider, AlertPlayerModule_ProvideAudioAttributesFactory.create(), contextProvider, preferencesProvider));
      // Kept local because only the driver factory needs the event flow.
      InstanceFactory jalsaVioEventFlowProvider = (InstanceFactory) InstanceFactory.create(jalsaVioEventFlow);
      this.jalsaVioAlertDriverProvider = DoubleCheck.provider(AlertPlayerModule_ProvideJalsaVioAlertDriverFactory.create(alertConfigurationProvider, alertManagerProvider, analyticsLoggerProvider, jalsaVioEventFlowProvider));
      // The DispatcherProvider wrapper is not stored, since the scope factory is its only user.
      this.alertScopeProvider = DoubleCheck.provider(AlertPlayerModule_ProvideAlertScopeFactory.create(InstanceFactory.create(dispatcherProvider)));
    }

    @Override
    public final AlertConfiguration getAlertConfiguration() {
      return alertConfiguration;
    }

    @Override
    public final AlertManager getAlertManager() {
      // The first call builds the AlertManager through the whole factory chain. Later calls return
      // that same instance.
      return alertManagerProvider.get();
    }

    @Override
    public final CoroutineScope getAlertScope() {
      return alertScopeProvider.get();
    }

    @Override
    public final AnalyticsLogger getAnalyticsLogger() {
      return analyticsLogger;
    }

    @Override
    public final JalsaVioAlertDriver getJalsaVioAlertDriver() {
      // If the AlertManager has not been requested yet, building the driver also builds it,
      // through the shared provider.
      return jalsaVioAlertDriverProvider.get();
    }

    @Override
    public final DataStore<Preferences> getPreferences() {
      return preferences;
    }
  }
}
