/*
 * Declares a single suspending run entry point for diagnostics reporters.
 */
package com.talvario.mobilesdk.zentetra.internal.diagnostics

interface DiagnosticsReporter {
    suspend fun run()
}
