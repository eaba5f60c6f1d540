/*
 * Produces TelematicsManagerCoordinatorImpl instances. get() resolves a TelematicsController and a
 * ZenteTraStateSource from the stored providers and passes both to newInstance, which calls the
 * constructor. Each get() builds a fresh object from whatever the providers return at that moment,
 * and building the factory itself resolves nothing.
 */
package com.talvario.sdk.internal.udd.dd;

import javax.inject.Provider;

import zentetra.config.ZenteTraStateSource;

import com.talvario.sdk.TelematicsController;

public final class TelematicsManagerCoordinatorImpl_Factory implements Provider<TelematicsManagerCoordinatorImpl> {
  /**
   * Holds the ZenteTraStateSource provider under the name coordinatorProvider. In get() it fills
   * the second constructor argument, after the controller.
   */
  private final Provider<ZenteTraStateSource> coordinatorProvider;

  private final Provider<TelematicsController> controllerProvider;

  public TelematicsManagerCoordinatorImpl_Factory(Provider<TelematicsController> controllerProvider,
      Provider<ZenteTraStateSource> coordinatorProvider) {
    this.controllerProvider = controllerProvider;
    this.coordinatorProvider = coordinatorProvider;
  }

  @Override
  public TelematicsManagerCoordinatorImpl get() {
    return newInstance(controllerProvider.get(), coordinatorProvider.get());
  }

  public static TelematicsManagerCoordinatorImpl_Factory create(
      Provider<TelematicsController> controllerProvider,
      Provider<ZenteTraStateSource> coordinatorProvider) {
    return new TelematicsManagerCoordinatorImpl_Factory(controllerProvider, coordinatorProvider);
  }

  public static TelematicsManagerCoordinatorImpl newInstance(TelematicsController controller,
      ZenteTraStateSource coordinator) {
    return new TelematicsManagerCoordinatorImpl(controller, coordinator);
  }
}
