/*
 * Dagger factory that exposes the DiagnosticSink supplied by UddModule.Companion. The factory
 * holds no state, so one shared instance from InstanceHolder serves every create call. Each get
 * calls the module method again and rejects a null result.
 */
package com.talvario.sdk.internal.udd;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import diagnostics.DiagnosticSink;

public final class UddModule_Companion_ProvideDiagnosticEventSource$core_releaseFactory implements Factory<DiagnosticSink> {
  @Override
  public DiagnosticSink get() {
    // Delegates to the static provider method, so every call goes back to the module.
    return provideDiagnosticEventSource$core_release();
  }

  /**
   * Returns the same stateless factory each time instead of allocating a new one.
   */
  public static UddModule_Companion_ProvideDiagnosticEventSource$core_releaseFactory create() {
    return InstanceHolder.getInstance();
  }

  public static DiagnosticSink provideDiagnosticEventSource$core_release() {
    DiagnosticSink source = UddModule.Companion.provideDiagnosticEventSource$core_release();
    // Dagger throws NullPointerException here if the module method returned null, so callers never
    // receive null.
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }

  /**
   * The nested holder delays building the instance until first use, and class initialization makes
   * that happen only once.
   */
  public abstract static class InstanceHolder {
    private static final UddModule_Companion_ProvideDiagnosticEventSource$core_releaseFactory INSTANCE = new UddModule_Companion_ProvideDiagnosticEventSource$core_releaseFactory();

    public static UddModule_Companion_ProvideDiagnosticEventSource$core_releaseFactory getInstance() {
      return INSTANCE;
    }
  }
}
