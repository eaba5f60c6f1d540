/*
 * Supplies ImpactManagerAccessorImpl objects to Dagger's graph. create() only wraps the eleven
 * providers in a factory. Each get() calls nine of them for a value, passes the DriveDb and
 * AnomalyChecker providers on without calling them, and hands all eleven to newInstance(), which
 * calls the constructor in the same order. Nothing is kept between calls, so two get() calls
 * return two separate objects, each built from what its providers return at that moment.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.crash.settings.CrashSettings;
import com.talvario.sdk.internal.impact.CrashModuleTriggers;
import com.talvario.sdk.internal.impact.ImpactUploadRetryDelayProvider;
import com.talvario.sdk.internal.impact.SensorFlowInfoProvider;
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new ImpactManagerAccessorImpl on every get() from its constructor's providers, each resolved at call time.
 */
public final class ImpactManagerAccessorImpl_Factory implements Factory<ImpactManagerAccessorImpl> {
  private final Provider<CoreEnv> envProvider;

  /**
   * Given to the built object as a Provider, not as a DriveDb, so this factory never calls get()
   * on it. Resolving it is left to the object itself.
   */
  private final Provider<DriveDb> driveDbProviderProvider;

  private final Provider<CmtLocationManager> locationManagerProvider;

  /**
   * Passed on unresolved like the DriveDb provider, so get() on this factory does not obtain an
   * AnomalyChecker.
   */
  private final Provider<AnomalyChecker> anomalyCheckerProviderProvider;

  private final Provider<CrashModuleTriggers> crashModuleTriggersProvider;

  private final Provider<Observable> observableProvider;

  private final Provider<ImpactUploadRetryDelayProvider> impactUploadRetryDelayProviderProvider;

  private final Provider<CrashSettings> crashSettingsProvider;

  private final Provider<TagStatusManager> tagStatusManagerProvider;

  private final Provider<SensorFlowInfoProvider> sensorFlowInfoProviderProvider;

  private final Provider<NonStartManagerInterface> nonStartManagerProvider;

  /**
   * Only stores the providers. None is called until get(), so building the factory has no side
   * effects on the graph.
   */
  public ImpactManagerAccessorImpl_Factory(Provider<CoreEnv> envProvider, Provider<DriveDb> driveDbProviderProvider, Provider<CmtLocationManager> locationManagerProvider, Provider<AnomalyChecker> anomalyCheckerProviderProvider, Provider<CrashModuleTriggers> crashModuleTriggersProvider, Provider<Observable> observableProvider, Provider<ImpactUploadRetryDelayProvider> impactUploadRetryDelayProviderProvider, Provider<CrashSettings> crashSettingsProvider, Provider<TagStatusManager> tagStatusManagerProvider, Provider<SensorFlowInfoProvider> sensorFlowInfoProviderProvider, Provider<NonStartManagerInterface> nonStartManagerProvider) {
    this.envProvider = envProvider;
    this.driveDbProviderProvider = driveDbProviderProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.anomalyCheckerProviderProvider = anomalyCheckerProviderProvider;
    this.crashModuleTriggersProvider = crashModuleTriggersProvider;
    this.observableProvider = observableProvider;
    this.impactUploadRetryDelayProviderProvider = impactUploadRetryDelayProviderProvider;
    this.crashSettingsProvider = crashSettingsProvider;
    this.tagStatusManagerProvider = tagStatusManagerProvider;
    this.sensorFlowInfoProviderProvider = sensorFlowInfoProviderProvider;
    this.nonStartManagerProvider = nonStartManagerProvider;
  }

  @Override
  public ImpactManagerAccessorImpl get() {
    // Arguments must follow newInstance's parameter order, which is also the constructor's. The
    // nine value providers are called left to right, once per get(). The two Provider-typed slots
    // receive the providers themselves.
    return newInstance(envProvider.get(), driveDbProviderProvider, locationManagerProvider.get(), anomalyCheckerProviderProvider, crashModuleTriggersProvider.get(), observableProvider.get(), impactUploadRetryDelayProviderProvider.get(), crashSettingsProvider.get(), tagStatusManagerProvider.get(), sensorFlowInfoProviderProvider.get(), nonStartManagerProvider.get());
  }

  /**
   * Equivalent to calling the constructor. Nothing is resolved here.
   */
  public static ImpactManagerAccessorImpl_Factory create(Provider<CoreEnv> envProvider, Provider<DriveDb> driveDbProviderProvider, Provider<CmtLocationManager> locationManagerProvider, Provider<AnomalyChecker> anomalyCheckerProviderProvider, Provider<CrashModuleTriggers> crashModuleTriggersProvider, Provider<Observable> observableProvider, Provider<ImpactUploadRetryDelayProvider> impactUploadRetryDelayProviderProvider, Provider<CrashSettings> crashSettingsProvider, Provider<TagStatusManager> tagStatusManagerProvider, Provider<SensorFlowInfoProvider> sensorFlowInfoProviderProvider, Provider<NonStartManagerInterface> nonStartManagerProvider) {
    return new ImpactManagerAccessorImpl_Factory(envProvider, driveDbProviderProvider, locationManagerProvider, anomalyCheckerProviderProvider, crashModuleTriggersProvider, observableProvider, impactUploadRetryDelayProviderProvider, crashSettingsProvider, tagStatusManagerProvider, sensorFlowInfoProviderProvider, nonStartManagerProvider);
  }

  /**
   * Lets a caller that already holds the nine values and the two providers build the object
   * directly, without any providers for the values.
   */
  public static ImpactManagerAccessorImpl newInstance(CoreEnv env, Provider<DriveDb> driveDbProvider, CmtLocationManager locationManager, Provider<AnomalyChecker> anomalyCheckerProvider, CrashModuleTriggers crashModuleTriggers, Observable observable, ImpactUploadRetryDelayProvider impactUploadRetryDelayProvider, CrashSettings crashSettings, TagStatusManager tagStatusManager, SensorFlowInfoProvider sensorFlowInfoProvider, NonStartManagerInterface nonStartManager) {
    return new ImpactManagerAccessorImpl(env, driveDbProvider, locationManager, anomalyCheckerProvider, crashModuleTriggers, observable, impactUploadRetryDelayProvider, crashSettings, tagStatusManager, sensorFlowInfoProvider, nonStartManager);
  }
}
