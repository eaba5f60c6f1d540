package app.sensor

import kotlinx.coroutines.flow.C_2
import drareria.Report

/**
 * A report queue: enqueue adds one report, and reports exposes the queue as a stream.
 */
interface ReportQueue {
    fun reports(): C_2<Report>
    fun enqueue(report: Report)
}
