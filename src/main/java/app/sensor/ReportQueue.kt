/*
 * Exposes queued reports as a StateFlow and accepts new reports for queueing.
 */
package app.sensor

import kotlinx.coroutines.flow.StateFlow
import drareria.Report

interface ReportQueue {
    fun reports(): StateFlow<Report>
    fun enqueue(report: Report)
}
