/*
 * Assembles a MovementDataRunnerImpl from four dependencies: a ZenteTraStateSource, an
 * ImpactCoordinator, a RecordingCoordinator and a MovementReporter. The constructor and create
 * only store providers. get() resolves each provider in constructor order, and newInstance
 * forwards the four values unchanged to the MovementDataRunnerImpl constructor.
 */
package com.talvario.sdk.internal.udd.movement;

import javax.inject.Provider;

import zentetra.config.ZenteTraStateSource;

import com.talvario.sdk.internal.coordinate.ImpactCoordinator;
import com.talvario.sdk.internal.coordinate.RecordingCoordinator;

/**
 * Builds a new MovementDataRunnerImpl on each get(). The ZenteTraStateSource dependency is
 * passed under the name scheduler.
 */
public final class MovementDataRunnerImpl_Factory implements Provider<MovementDataRunnerImpl> {
  private final Provider<ImpactCoordinator> impactCoordinatorProvider;

  private final Provider<RecordingCoordinator> recordingCoordinatorProvider;

  private final Provider<MovementReporter> reporterProvider;

  /**
   * Declared last among the fields but supplied first to the constructor, create, get and
   * newInstance.
   */
  private final Provider<ZenteTraStateSource> schedulerProvider;

  public MovementDataRunnerImpl_Factory(Provider<ZenteTraStateSource> schedulerProvider,
      Provider<ImpactCoordinator> impactCoordinatorProvider,
      Provider<RecordingCoordinator> recordingCoordinatorProvider,
      Provider<MovementReporter> reporterProvider) {
    this.schedulerProvider = schedulerProvider;
    this.impactCoordinatorProvider = impactCoordinatorProvider;
    this.recordingCoordinatorProvider = recordingCoordinatorProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public MovementDataRunnerImpl get() {
    // Java evaluates arguments left to right, so the providers are called in the listed order. If
    // one of them throws, the providers listed after it are not called.
    return newInstance(schedulerProvider.get(), impactCoordinatorProvider.get(), recordingCoordinatorProvider.get(), reporterProvider.get());
  }

  public static MovementDataRunnerImpl_Factory create(
      Provider<ZenteTraStateSource> schedulerProvider,
      Provider<ImpactCoordinator> impactCoordinatorProvider,
      Provider<RecordingCoordinator> recordingCoordinatorProvider,
      Provider<MovementReporter> reporterProvider) {
    return new MovementDataRunnerImpl_Factory(schedulerProvider, impactCoordinatorProvider, recordingCoordinatorProvider, reporterProvider);
  }

  /**
   * Takes resolved values rather than providers, so callers can build the runner without any
   * injection setup.
   */
  public static MovementDataRunnerImpl newInstance(ZenteTraStateSource scheduler,
      ImpactCoordinator impactCoordinator, RecordingCoordinator recordingCoordinator,
      MovementReporter reporter) {
    return new MovementDataRunnerImpl(scheduler, impactCoordinator, recordingCoordinator, reporter);
  }
}
