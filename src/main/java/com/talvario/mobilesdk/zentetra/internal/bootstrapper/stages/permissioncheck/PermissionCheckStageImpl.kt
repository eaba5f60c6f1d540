/*
 * Turns each permission-status update from the observer into a diagnostic event, then into the
 * names of required permissions not yet granted, and emits that list only when it differs from the
 * previous one.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.permissioncheck

import com.talvario.mobilesdk.zentetra.internal.permission.PermissionObserver
import com.talvario.mobilesdk.zentetra.internal.permission.PermissionStatus
import diagnostics.events.PermissionDiagnosticEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import diagnostics.DiagnosticEventSink
import clock.TimeProvider

internal class PermissionCheckStageImpl(
    private val permissionObserver: PermissionObserver,
    private val diagnosticEventSink: DiagnosticEventSink,
    private val timeProvider: TimeProvider
) : PermissionCheckStage {

    /**
     * Diagnostics fire for every upstream update because onEach runs before map and
     * distinctUntilChanged, so two identical updates give two events but only one list.
     */
    override fun missingPermissions(): Flow<List<String>> {
        return permissionObserver.observePermissions()
            .onEach {
                val timestampMillis = timeProvider.now()
                // Unlike the returned list, this event's missing names include permissions that
                // are not required.
                diagnosticEventSink.emit(
                    diagnosticEvent = PermissionDiagnosticEvent(
                        eventMillis = timestampMillis,
                        granted = it.filter(PermissionStatus::granted).map(PermissionStatus::name),
                        missing = it.filterNot(PermissionStatus::granted).map(PermissionStatus::name)
                    )
                )
            }
            // Only permissions that are required and not yet granted count as missing.
            .map { statuses -> statuses.filter { it.required && !it.granted }.map(PermissionStatus::name) }
            .distinctUntilChanged()
    }
}
