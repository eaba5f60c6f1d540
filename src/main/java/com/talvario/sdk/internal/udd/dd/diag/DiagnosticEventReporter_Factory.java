/*
 * Builds DiagnosticEventReporter objects. get() resolves one value from each stored provider and
 * passes them to newInstance, which calls the constructor with source first and sink second.
 */
package com.talvario.sdk.internal.udd.dd.diag;

import javax.inject.Provider;

import drareria.DiagnosticsSink;

import diagnostics.DiagnosticSink;

public final class DiagnosticEventReporter_Factory implements Provider<DiagnosticEventReporter> {
  private final Provider<DiagnosticSink> sinkProvider;

  private final Provider<DiagnosticsSink> sourceProvider;

  /**
   * DiagnosticsSink and DiagnosticSink are distinct types from different packages. In every call
   * chain here, the first fills the source slot and the second fills the sink slot.
   */
  public DiagnosticEventReporter_Factory(Provider<DiagnosticsSink> sourceProvider,
      Provider<DiagnosticSink> sinkProvider) {
    this.sourceProvider = sourceProvider;
    this.sinkProvider = sinkProvider;
  }

  @Override
  public DiagnosticEventReporter get() {
    return newInstance(sourceProvider.get(), sinkProvider.get());
  }

  public static DiagnosticEventReporter_Factory create(Provider<DiagnosticsSink> sourceProvider,
      Provider<DiagnosticSink> sinkProvider) {
    return new DiagnosticEventReporter_Factory(sourceProvider, sinkProvider);
  }

  public static DiagnosticEventReporter newInstance(DiagnosticsSink source, DiagnosticSink sink) {
    return new DiagnosticEventReporter(source, sink);
  }
}
