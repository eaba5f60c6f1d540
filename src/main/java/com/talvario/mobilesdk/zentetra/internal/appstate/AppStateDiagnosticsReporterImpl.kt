/*
 * Watches the app state and sends each state through a mapping collector into the diagnostics
 * sink. run suspends for as long as the observed flow keeps collecting, or until its coroutine is
 * cancelled.
 */
package com.talvario.mobilesdk.zentetra.internal.appstate

import com.talvario.mobilesdk.appstate.tminternal.AppStateProvider
import diagnostics.DiagnosticEventSink

internal class AppStateDiagnosticsReporterImpl(
    private val diagnosticEventSink: DiagnosticEventSink,
    private val appStateProvider: AppStateProvider,
) : AppStateDiagnosticsReporter {

    override suspend fun run() {
        appStateProvider.observeState()
            .collect(
                AppStateEventCollector(DiagnosticEventSinkCollector(diagnosticEventSink)),
            )
    }
}
