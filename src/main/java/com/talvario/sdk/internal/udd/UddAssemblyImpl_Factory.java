/*
 * Dagger factory for UddAssemblyImpl, which needs five dependencies: effective config, a
 * diagnostic reporter, a config refresher, a suspended-mode refresh trigger and the foreground
 * service manager. The instance keeps one provider per dependency, and get resolves all five on
 * every call before passing them to the static newInstance. The parameter order of create, the
 * constructor and newInstance must stay aligned with UddAssemblyImpl's constructor, because the
 * values are passed by position.
 */
package com.talvario.sdk.internal.udd;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.talvario.sdk.internal.udd.dd.diag.DiagnosticEventReporter;
import com.talvario.sdk.internal.udd.dd.suspended.SuspendedModeRefreshTrigger;
import com.talvario.sdk.internal.udd.fgs.UddFgsManager;

import config.ConfigRefresher;
import config2.EffectiveConfigSource;

public final class UddAssemblyImpl_Factory implements Factory<UddAssemblyImpl> {
  private final Provider<EffectiveConfigSource> settingsProvider;

  private final Provider<DiagnosticEventReporter> reporterProvider;

  private final Provider<ConfigRefresher> helperProvider;

  private final Provider<SuspendedModeRefreshTrigger> refreshTriggerProvider;

  private final Provider<UddFgsManager> fgsManagerProvider;

  /**
   * The order here is the order in which get later resolves and passes the values.
   */
  public UddAssemblyImpl_Factory(Provider<EffectiveConfigSource> settingsProvider,
      Provider<DiagnosticEventReporter> reporterProvider,
      Provider<ConfigRefresher> helperProvider,
      Provider<SuspendedModeRefreshTrigger> refreshTriggerProvider,
      Provider<UddFgsManager> fgsManagerProvider) {
    this.settingsProvider = settingsProvider;
    this.reporterProvider = reporterProvider;
    this.helperProvider = helperProvider;
    this.refreshTriggerProvider = refreshTriggerProvider;
    this.fgsManagerProvider = fgsManagerProvider;
  }

  @Override
  public UddAssemblyImpl get() {
    // The providers are resolved left to right, so any provider side effects happen in this order,
    // and a new assembly is built on each call.
    return newInstance(settingsProvider.get(), reporterProvider.get(), helperProvider.get(), refreshTriggerProvider.get(), fgsManagerProvider.get());
  }

  /**
   * Stores the providers without resolving them.
   */
  public static UddAssemblyImpl_Factory create(
      Provider<EffectiveConfigSource> settingsProvider,
      Provider<DiagnosticEventReporter> reporterProvider,
      Provider<ConfigRefresher> helperProvider,
      Provider<SuspendedModeRefreshTrigger> refreshTriggerProvider,
      Provider<UddFgsManager> fgsManagerProvider) {
    return new UddAssemblyImpl_Factory(settingsProvider, reporterProvider, helperProvider, refreshTriggerProvider, fgsManagerProvider);
  }

  /**
   * Positional mapping: settings, reporter, helper, refreshTrigger and fgsManager go to the
   * matching constructor slots.
   */
  public static UddAssemblyImpl newInstance(EffectiveConfigSource settings,
      DiagnosticEventReporter reporter, ConfigRefresher helper, SuspendedModeRefreshTrigger refreshTrigger, UddFgsManager fgsManager) {
    return new UddAssemblyImpl(settings, reporter, helper, refreshTrigger, fgsManager);
  }
}
