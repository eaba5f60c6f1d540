/*
 * Each call to run gathers one snapshot of app and device details and the last process exit
 * descriptor. It builds an EnvironmentDiagnosticEvent from that snapshot and records it on the
 * sink.
 */
package diagnostics

import android.content.pm.PackageInfo
import android.os.Build
import diagnostics.events.EnvironmentDiagnosticEvent
import lastprocessexit.ExitDetailSource

class AppInfoReporter(
    private val diagnosticEventSink: DiagnosticEventSink,
    private val timeProvider: TimeProvider2,
    private val processExitDetailProvider: ExitDetailSource,
    private val packageInfo: PackageInfo
) : Task {

    override suspend fun run() {
        // The timestamp is read first, so it marks the start of collection, not the moment of
        // recording.
        val timestamp = timeProvider.currentTimeMillis()
        val packageName = packageInfo.packageName
        // A null versionName is reported as "0", so the event always carries a version string.
        val versionName = packageInfo.versionName ?: "0"
        val osVersion = Build.VERSION.RELEASE
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The exit descriptor is fetched again on every run, not cached.
        val lastExit = processExitDetailProvider.getDescriptor()
        val event = EnvironmentDiagnosticEvent(
            eventMillis = timestamp,
            appPackage = packageName,
            appVersion = versionName,
            osVersion = osVersion,
            phoneModel = model,
            phoneManufacturer = manufacturer,
            processExitDetail = lastExit
        )

        diagnosticEventSink.record(event)
    }
}
