/*
 * Contract for a suspending task, which ConfigDiagnosticsReporter implements by collecting config
 * updates.
 */
package app.diagnostics

interface ReportTask {
    suspend fun run()
}
