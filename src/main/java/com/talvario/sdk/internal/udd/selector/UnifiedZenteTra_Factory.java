package com.talvario.sdk.internal.udd.selector;

import javax.inject.Provider;

import com.talvario.sdk.internal.coordinate.udd.UddCoordinator;
import com.talvario.sdk.internal.udd.dd.TelematicsManagerCoordinatorImpl;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a new UnifiedZenteTra on each get().
 */
public final class UnifiedZenteTra_Factory implements Provider<UnifiedZenteTra> {
  private final Provider<UddCoordinator> coordinatorProvider;

  private final Provider<CoroutineScope> dispatcherProvider;

  private final Provider<TelematicsManagerCoordinatorImpl> managerProvider;

  public UnifiedZenteTra_Factory(Provider<UddCoordinator> coordinatorProvider,
      Provider<CoroutineScope> dispatcherProvider,
      Provider<TelematicsManagerCoordinatorImpl> managerProvider) {
    this.coordinatorProvider = coordinatorProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public UnifiedZenteTra get() {
    // managerProvider is handed over unresolved, so a TelematicsManagerCoordinatorImpl is obtained
    // only when, and as often as, the detector calls get() on it. The coordinator and CoroutineScope are
    // fetched now.
    return newInstance(coordinatorProvider.get(), dispatcherProvider.get(), managerProvider);
  }

  public static UnifiedZenteTra_Factory create(Provider<UddCoordinator> coordinatorProvider,
      Provider<CoroutineScope> dispatcherProvider,
      Provider<TelematicsManagerCoordinatorImpl> managerProvider) {
    return new UnifiedZenteTra_Factory(coordinatorProvider, dispatcherProvider, managerProvider);
  }

  public static UnifiedZenteTra newInstance(UddCoordinator coordinator,
      CoroutineScope dispatcher,
      Provider<TelematicsManagerCoordinatorImpl> managerProvider) {
    return new UnifiedZenteTra(coordinator, dispatcher, managerProvider);
  }
}
