/*
 * Starts two sibling coroutines in the caller's scope. One maps reporter events into diagnostics
 * through an event forwarder, and the other does the same for state-machine changes.
 */
package com.talvario.mobilesdk.zentetra.internal.diagnostics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts one coroutine reporting event diagnostics and one reporting state changes.
 */
internal suspend fun CoroutineScope.collectDiagnostics(reporter: DetectingDiagnosticsReporterImpl): Job {
    launch {
        val sink = EventDiagnosticsForwarder(reporter.diagnosticEventSink)

        reporter.eventSource.events().collect(EventDiagnosticsCollector(sink, reporter))
    }

    // Only the state collector's Job is returned. The event coroutine is a separate child of the
    // same scope.
    return launch {
        val sink = StateChangeDiagnosticsForwarder(reporter.diagnosticEventSink)

        reporter.stateRunner.state.collect(StateChangeDiagnosticsCollector(sink, reporter))
    }
}
