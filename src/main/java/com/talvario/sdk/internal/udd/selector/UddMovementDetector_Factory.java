/*
 * Builds UddMovementDetector objects. get() resolves a UddCoordinator and a CoroutineScope at once
 * but passes the MovementDataRunner provider itself. This lets the detector obtain runners later,
 * as often as it asks. Each get() creates a new detector, while the runners it receives depend on
 * that provider.
 */
package com.talvario.sdk.internal.udd.selector;

import javax.inject.Provider;

import com.talvario.sdk.internal.coordinate.udd.UddCoordinator;
import com.talvario.sdk.internal.udd.movement.MovementDataRunner;

import kotlinx.coroutines.CoroutineScope;

public final class UddMovementDetector_Factory implements Provider<UddMovementDetector> {
  private final Provider<UddCoordinator> coordinatorProvider;

  /**
   * Holds the CoroutineScope provider under the name dispatcherProvider. Its value is the second
   * constructor argument.
   */
  private final Provider<CoroutineScope> dispatcherProvider;

  private final Provider<MovementDataRunner> runnerProvider;

  public UddMovementDetector_Factory(Provider<UddCoordinator> coordinatorProvider,
      Provider<CoroutineScope> dispatcherProvider,
      Provider<MovementDataRunner> runnerProvider) {
    this.coordinatorProvider = coordinatorProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.runnerProvider = runnerProvider;
  }

  @Override
  public UddMovementDetector get() {
    // The runner is passed as its provider and not resolved here, so no MovementDataRunner is
    // built until the detector asks for one. The coordinator and CoroutineScope are resolved immediately.
    return newInstance(coordinatorProvider.get(), dispatcherProvider.get(), runnerProvider);
  }

  public static UddMovementDetector_Factory create(Provider<UddCoordinator> coordinatorProvider,
      Provider<CoroutineScope> dispatcherProvider,
      Provider<MovementDataRunner> runnerProvider) {
    return new UddMovementDetector_Factory(coordinatorProvider, dispatcherProvider, runnerProvider);
  }

  /**
   * Unlike the first two parameters, the third is a Provider rather than a resolved value,
   * matching the detector's constructor. A caller must pass something that can produce runners on
   * demand.
   */
  public static UddMovementDetector newInstance(UddCoordinator coordinator,
      CoroutineScope dispatcher,
      Provider<MovementDataRunner> runnerProvider) {
    return new UddMovementDetector(coordinator, dispatcher, runnerProvider);
  }
}
