/*
 * Exposes device idle (doze) mode as a boolean flow, read from the power manager at collection
 * start and after each idle change broadcast.
 */
package com.talvario.mobilesdk.appstate.internal.doze

import android.os.PowerManager
import app.flow.CallbackFlowFactory
import dozemode.DozeModeWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class DozeModeWrapperImpl(
    private val broadcastFlow: CallbackFlowFactory,
    private val powerManager: PowerManager
) : DozeModeWrapper {

    /**
     * Broadcast content is ignored and each emission re-reads the flag; equal repeats are not
     * filtered.
     */
    override fun observeDozeMode(): Flow<Boolean> {
        // Current idle state first, then again on every idle mode change broadcast
        return broadcastFlow
            .createFlow(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
            .map { powerManager.isDeviceIdleMode }
            .onStart { emit(powerManager.isDeviceIdleMode) }
    }
}
