package com.talvario.realtimealert.core.alert.di;

import D9.c_2;
import D9.f_2;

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
public final class AlertPlayerModule_ProvideJalsaVioAlertDriverFactory implements c_2<JalsaVioAlertDriver> {
  private final R9.a_2<AlertConfiguration> alertConfigurationProvider;

  private final R9.a_2<AlertManager> alertManagerProvider;

  private final R9.a_2<AnalyticsLogger> analyticsLoggerProvider;

  /**
   * Wildcard type: any Flow whose elements are JalsaVioEvent or a subtype can be bound here.
   */
  private final R9.a_2<Flow<? extends JalsaVioEvent>> jalsaVioEventFlowProvider;

  public AlertPlayerModule_ProvideJalsaVioAlertDriverFactory(
      R9.a_2<AlertConfiguration> alertConfigurationProvider,
      R9.a_2<AlertManager> alertManagerProvider,
      R9.a_2<AnalyticsLogger> analyticsLoggerProvider,
      R9.a_2<Flow<? extends JalsaVioEvent>> jalsaVioEventFlowProvider) {
    this.alertConfigurationProvider = alertConfigurationProvider;
    this.alertManagerProvider = alertManagerProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.jalsaVioEventFlowProvider = jalsaVioEventFlowProvider;
  }

  public static AlertPlayerModule_ProvideJalsaVioAlertDriverFactory create(
      R9.a_2<AlertConfiguration> alertConfigurationProvider,
      R9.a_2<AlertManager> alertManagerProvider,
      R9.a_2<AnalyticsLogger> analyticsLoggerProvider,
      R9.a_2<Flow<? extends JalsaVioEvent>> jalsaVioEventFlowProvider) {
    return new AlertPlayerModule_ProvideJalsaVioAlertDriverFactory(alertConfigurationProvider, alertManagerProvider, analyticsLoggerProvider, jalsaVioEventFlowProvider);
  }

  /**
   * Static entry for callers holding concrete values. The module result passes through f_2.n
   * before it is returned.
   */
  public static JalsaVioAlertDriver provideJalsaVioAlertDriver(AlertConfiguration alertConfiguration,
      AlertManager alertManager, AnalyticsLogger analyticsLogger,
      Flow<? extends JalsaVioEvent> jalsaVioEventFlow) {
    JalsaVioAlertDriver result = AlertPlayerModule.INSTANCE.provideJalsaVioAlertDriver(alertConfiguration, alertManager, analyticsLogger, jalsaVioEventFlow);
    f_2.n(result);
    return result;
  }

  /**
   * The driver receives whatever AlertManager alertManagerProvider hands out at this moment.
   * Whether drivers share one manager depends on how that provider is wrapped.
   */
  @Override
  public JalsaVioAlertDriver get() {
    return provideJalsaVioAlertDriver(alertConfigurationProvider.get(), alertManagerProvider.get(), analyticsLoggerProvider.get(), jalsaVioEventFlowProvider.get());
  }
}
