/*
 * Assembles a ZenteTraControllerImpl from an SdkConfiguration, a UaaRepository, a
 * RecordingEligibilityRepository, three SelectedZenteTra values and an AnomalyListenerAccessor.
 * The constructor and create store the seven providers. get() resolves them in that same order,
 * and newInstance forwards the values to the controller's constructor. Nothing is kept between
 * calls, so every get() queries all seven providers again.
 */
package com.talvario.sdk.internal.udd.selector;

import javax.inject.Provider;

import com.talvario.sdk.AnomalyListenerAccessor;
import com.talvario.sdk.internal.config.SdkConfiguration;
import com.talvario.sdk.internal.eligibility.RecordingEligibilityRepository;
import com.talvario.sdk.internal.uaa.UaaRepository;

/**
 * Builds a new ZenteTraControllerImpl on every get() from seven providers, each resolved at
 * call time.
 */
public final class ZenteTraControllerImpl_Factory implements Provider<ZenteTraControllerImpl> {
  /**
   * Declared first, but passed last to the constructor, create, get and newInstance.
   */
  private final Provider<AnomalyListenerAccessor> anomalyListenerProvider;

  private final Provider<SdkConfiguration> configurationProvider;

  /**
   * Three providers share the type SelectedZenteTra, and only their position tells them
   * apart.
   */
  private final Provider<SelectedZenteTra> detectorProvider;

  /**
   * Fifth in argument order, between detectorProvider and detector2Provider.
   */
  private final Provider<SelectedZenteTra> detector1Provider;

  /**
   * Sixth in argument order, just before the anomaly listener.
   */
  private final Provider<SelectedZenteTra> detector2Provider;

  private final Provider<RecordingEligibilityRepository> eligibilityRepositoryProvider;

  /**
   * Holds the UaaRepository provider, which is the second argument throughout, after the
   * configuration.
   */
  private final Provider<UaaRepository> repositoryProvider;

  /**
   * The order here (configuration, repository, eligibility repository, the three detectors,
   * anomaly listener) is repeated by every other method. Adding or moving a parameter means
   * changing create, get and newInstance the same way.
   */
  public ZenteTraControllerImpl_Factory(Provider<SdkConfiguration> configurationProvider,
      Provider<UaaRepository> repositoryProvider,
      Provider<RecordingEligibilityRepository> eligibilityRepositoryProvider,
      Provider<SelectedZenteTra> detectorProvider,
      Provider<SelectedZenteTra> detector1Provider,
      Provider<SelectedZenteTra> detector2Provider,
      Provider<AnomalyListenerAccessor> anomalyListenerProvider) {
    this.configurationProvider = configurationProvider;
    this.repositoryProvider = repositoryProvider;
    this.eligibilityRepositoryProvider = eligibilityRepositoryProvider;
    this.detectorProvider = detectorProvider;
    this.detector1Provider = detector1Provider;
    this.detector2Provider = detector2Provider;
    this.anomalyListenerProvider = anomalyListenerProvider;
  }

  @Override
  public ZenteTraControllerImpl get() {
    // Arguments must line up one-to-one with the ZenteTraControllerImpl constructor. The
    // three detector slots are where a mismatch would go unnoticed by the compiler.
    return newInstance(configurationProvider.get(), repositoryProvider.get(), eligibilityRepositoryProvider.get(), detectorProvider.get(), detector1Provider.get(), detector2Provider.get(), anomalyListenerProvider.get());
  }

  public static ZenteTraControllerImpl_Factory create(
      Provider<SdkConfiguration> configurationProvider,
      Provider<UaaRepository> repositoryProvider,
      Provider<RecordingEligibilityRepository> eligibilityRepositoryProvider,
      Provider<SelectedZenteTra> detectorProvider,
      Provider<SelectedZenteTra> detector1Provider,
      Provider<SelectedZenteTra> detector2Provider,
      Provider<AnomalyListenerAccessor> anomalyListenerProvider) {
    return new ZenteTraControllerImpl_Factory(configurationProvider, repositoryProvider, eligibilityRepositoryProvider, detectorProvider, detector1Provider, detector2Provider, anomalyListenerProvider);
  }

  /**
   * For example, create(c, r, e, a, b, d, l) followed by get() passes the values from a, b and d
   * as detector, detector1 and detector2, in that order.
   */
  public static ZenteTraControllerImpl newInstance(SdkConfiguration configuration,
      UaaRepository repository, RecordingEligibilityRepository eligibilityRepository,
      SelectedZenteTra detector, SelectedZenteTra detector1,
      SelectedZenteTra detector2, AnomalyListenerAccessor anomalyListener) {
    return new ZenteTraControllerImpl(configuration, repository, eligibilityRepository, detector, detector1, detector2, anomalyListener);
  }
}
