/*
 * Turns the running state of a CmtFgsManager into device events by recording a start or stop event
 * for each Boolean that isRunning emits. The manager is passed in through the assisted factory,
 * and the events manager is injected.
 */
package com.talvario.sdk.internal.fgs.diag

import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface
import com.talvario.sdk.tuple.DeviceEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import fgs.CmtFgsManager
import kotlinx.coroutines.flow.map

internal class ForegroundServiceDeviceEventReporter @AssistedInject constructor(
    private val deviceEventManager: DeviceEventsManagerInterface,
    @Assisted private val cmtFgsManager: CmtFgsManager,
) {

    /**
     * Suspends for as long as isRunning keeps emitting: true maps to FOREGROUND_SERVICE_START and
     * false to FOREGROUND_SERVICE_STOP. Every emission is recorded, including repeated values,
     * unless the flow itself filters them.
     */
    suspend fun run() = cmtFgsManager.isRunning.map { it.toDeviceEvent() }.collect {
        deviceEventManager.record(it)
    }

    private fun Boolean.toDeviceEvent() = if (this) {
        DeviceEvent.FOREGROUND_SERVICE_START
    } else {
        DeviceEvent.FOREGROUND_SERVICE_STOP
    }

    @AssistedFactory
    fun interface Factory {
        fun create(cmtFgsManager: CmtFgsManager): ForegroundServiceDeviceEventReporter
    }
}
