/*
 * Creates the JalsaVioAlertDriver through AlertPlayerModule.provideJalsaVioAlertDriver, linking
 * the AlertManager to the stream of JalsaVio events. get() resolves the configuration, manager,
 * logger and event flow from their providers and passes them to the static method, which rejects a
 * null result. In the component, the manager provider is the same DoubleCheck instance that backs
 * getAlertManager(), so the driver gets that same AlertManager.
 */
package com.talvario.realtimealert.core.alert.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import com.talvario.realtimealert.core.alert.AlertConfiguration;
import com.talvario.realtimealert.core.alert.AlertManager;
import com.talvario.realtimealert.core.alert.AnalyticsLogger;
import com.talvario.realtimealert.core.alert.JalsaVioAlertDriver;
import com.talvario.realtimealert.core.alert.JalsaVioEvent;

import kotlinx.coroutines.flow.Flow;

/**
 * Supplies JalsaVioAlertDriver. Its inputs include the AlertManager and the hard-brake event
 * flow.
 */
public final class AlertPlayerModule_ProvideJalsaVioAlertDriverFactory implements Factory<JalsaVioAlertDriver> {
  private final Provider<AlertConfiguration> alertConfigurationProvider;

  /**
   * The provider object itself is stored, not a value, so the component must build it before
   * creating this factory.
   */
  private final Provider<AlertManager> alertManagerProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  /**
   * Wildcard type: any Flow whose elements are JalsaVioEvent or a subtype can be bound here.
   */
  private final Provider<Flow<? extends JalsaVioEvent>> jalsaVioEventFlowProvider;

  public AlertPlayerModule_ProvideJalsaVioAlertDriverFactory(
      Provider<AlertConfiguration> alertConfigurationProvider,
      Provider<AlertManager> alertManagerProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider,
      Provider<Flow<? extends JalsaVioEvent>> jalsaVioEventFlowProvider) {
    this.alertConfigurationProvider = alertConfigurationProvider;
    this.alertManagerProvider = alertManagerProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.jalsaVioEventFlowProvider = jalsaVioEventFlowProvider;
  }

  public static AlertPlayerModule_ProvideJalsaVioAlertDriverFactory create(
      Provider<AlertConfiguration> alertConfigurationProvider,
      Provider<AlertManager> alertManagerProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider,
      Provider<Flow<? extends JalsaVioEvent>> jalsaVioEventFlowProvider) {
    return new AlertPlayerModule_ProvideJalsaVioAlertDriverFactory(alertConfigurationProvider, alertManagerProvider, analyticsLoggerProvider, jalsaVioEventFlowProvider);
  }

  /**
   * Static entry for callers holding concrete values. The module result passes through Preconditions.n
   * before it is returned.
   */
  public static JalsaVioAlertDriver provideJalsaVioAlertDriver(AlertConfiguration alertConfiguration,
      AlertManager alertManager, AnalyticsLogger analyticsLogger,
      Flow<? extends JalsaVioEvent> jalsaVioEventFlow) {
    JalsaVioAlertDriver result = AlertPlayerModule.INSTANCE.provideJalsaVioAlertDriver(alertConfiguration, alertManager, analyticsLogger, jalsaVioEventFlow);
    // Throws NullPointerException if the module produced null, instead of returning it.
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }

  @Override
  public JalsaVioAlertDriver get() {
    // If nothing has asked for the AlertManager yet, resolving alertManagerProvider here is what
    // first builds it.
    return provideJalsaVioAlertDriver(alertConfigurationProvider.get(), alertManagerProvider.get(), analyticsLoggerProvider.get(), jalsaVioEventFlowProvider.get());
  }
}
