package com.talvario.sdk.internal.udd;

import D9.c_2;

import R9.a_2;

import com.talvario.sdk.internal.udd.dd.diag.DiagnosticEventReporter;
import com.talvario.sdk.internal.udd.dd.suspended.SuspendedModeRefreshTrigger;
import com.talvario.sdk.internal.udd.fgs.UddFgsManager;

import config.ConfigRefresher;
import config.EffectiveConfigSource;

/**
 * Keeps five providers and resolves none of them until get() runs.
 */
public final class UddAssemblyImpl_Factory implements c_2<UddAssemblyImpl> {
  private final a_2<EffectiveConfigSource> settingsProvider;

  private final a_2<DiagnosticEventReporter> reporterProvider;

  private final a_2<ConfigRefresher> helperProvider;

  private final a_2<SuspendedModeRefreshTrigger> refreshTriggerProvider;

  private final a_2<UddFgsManager> fgsManagerProvider;

  public UddAssemblyImpl_Factory(a_2<EffectiveConfigSource> settingsProvider,
      a_2<DiagnosticEventReporter> reporterProvider,
      a_2<ConfigRefresher> helperProvider,
      a_2<SuspendedModeRefreshTrigger> refreshTriggerProvider,
      a_2<UddFgsManager> fgsManagerProvider) {
    this.settingsProvider = settingsProvider;
    this.reporterProvider = reporterProvider;
    this.helperProvider = helperProvider;
    this.refreshTriggerProvider = refreshTriggerProvider;
    this.fgsManagerProvider = fgsManagerProvider;
  }

  @Override
  public UddAssemblyImpl get() {
    // Providers are resolved in constructor parameter order, and a new UddAssemblyImpl is built on
    // every call; nothing is cached.
    return newInstance(settingsProvider.get(), reporterProvider.get(), helperProvider.get(), refreshTriggerProvider.get(), fgsManagerProvider.get());
  }

  /**
   * Only wraps the providers; no lookup happens here.
   */
  public static UddAssemblyImpl_Factory create(
      a_2<EffectiveConfigSource> settingsProvider,
      a_2<DiagnosticEventReporter> reporterProvider,
      a_2<ConfigRefresher> helperProvider,
      a_2<SuspendedModeRefreshTrigger> refreshTriggerProvider,
      a_2<UddFgsManager> fgsManagerProvider) {
    return new UddAssemblyImpl_Factory(settingsProvider, reporterProvider, helperProvider, refreshTriggerProvider, fgsManagerProvider);
  }

  /**
   * The five parameter types all differ, so passing them in the wrong order fails to compile.
   */
  public static UddAssemblyImpl newInstance(EffectiveConfigSource settings,
      DiagnosticEventReporter reporter, ConfigRefresher helper, SuspendedModeRefreshTrigger refreshTrigger, UddFgsManager fgsManager) {
    return new UddAssemblyImpl(settings, reporter, helper, refreshTrigger, fgsManager);
  }
}
