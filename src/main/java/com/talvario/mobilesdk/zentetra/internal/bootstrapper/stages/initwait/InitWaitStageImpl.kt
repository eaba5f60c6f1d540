/*
 * Implements the init-wait stage. initialize gives the SDK configuration to the dirty geofence
 * tracker, calls disableExceptComponents for the package with true and the Bluetooth receiver
 * listed, then emits an "initialize" diagnostic. deinitialize reports deinitialization to the
 * tracker, calls disableExceptComponents with false and no listed components, then emits
 * "deinitialize". collectConfig passes each effective configuration to BluetoothEnabledCollector,
 * which reads this stage's logger and componentEnabler.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.initwait

import com.talvario.mobilesdk.zentetra.internal.datasources.bluetooth.BluetoothBroadcastReceiver
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import componentcontrol.ComponentEnabler
import diagnostics.events.InitActionDiagnosticEvent
import diagnostics.DiagnosticEventSink
import zentetra.config.CmtZenteTraConfiguration
import time.TimeProvider

internal class InitWaitStageImpl(
    val diagnosticEventSink: DiagnosticEventSink,
    val componentEnabler: ComponentEnabler,
    val timeProvider: TimeProvider,
    val dirtyGeofenceTracker: DirtyGeofenceTracker,
) : InitWaitStage {

    val logger = LoggerFactory.createLogger("DD.InitWaitStage")

    /**
     * Suspends while the effective-config flow keeps emitting, and returns only when that flow
     * completes or the coroutine is cancelled.
     */
    override suspend fun collectConfig(config: CmtZenteTraConfiguration) {
        config.sdkConfiguration.effectiveConfig.collect(
            BluetoothEnabledCollector(this),
        )
    }

    override suspend fun initialize(
        config: CmtZenteTraConfiguration,
    ) {
        logger.warn(
            "initialize",
            mapOf(
                "configuration" to config.toString()
            )
        )
        dirtyGeofenceTracker.setConfigProvider(config.sdkConfiguration)
        componentEnabler.disableExceptComponents(
            true,
            listOf(BluetoothBroadcastReceiver::class.java),
            "com.talvario.mobilesdk.zentetra",
        )
        // The timestamp is read when the event is built, after the tracker and component calls
        // have returned.
        diagnosticEventSink.emit(
            InitActionDiagnosticEvent(
                eventMillis = timeProvider.now(),
                action = "initialize",
            )
        )
    }

    override suspend fun deinitialize() {
        logger.warn("deinitialize")

        // Runs before the component call, so the tracker learns of deinitialization first.
        dirtyGeofenceTracker.reportDeinitialized()
        componentEnabler.disableExceptComponents(
            false,
            emptyList(),
            "com.talvario.mobilesdk.zentetra"
        )
        diagnosticEventSink.emit(
            InitActionDiagnosticEvent(
                eventMillis = timeProvider.now(),
                action = "deinitialize",
            )
        )
    }
}
