/*
 * Exposes whether the device is interactive as a Boolean flow: it opens a broadcast flow for
 * screen on and off actions, filters to those actions and maps each one to
 * PowerManager.isInteractive.
 */
package com.talvario.mobilesdk.appstate.internal.interactive

import android.content.Intent
import android.os.PowerManager

import app.flow.CallbackFlowFactory
import app.flow2.FlowSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

class ScreenStateSource(
    val broadcastFlow: CallbackFlowFactory,
    val powerManager: PowerManager,
) : FlowSource {

    /**
     * ScreenActionFilterCollector matches incoming actions against this same array.
     */
    val screenActions: Array<String> = arrayOf(
        Intent.ACTION_SCREEN_ON,
        Intent.ACTION_SCREEN_OFF,
    )

    override fun flow(): Flow<Boolean> =
        broadcastFlow.createFlow(*screenActions)
            .let { ScreenActionFilterFlow(it, this) }
            .let { InteractiveStateFlow(it, this) }
            .onStart { emit(powerManager.isInteractive) }
}
