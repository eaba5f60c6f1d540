/*
 * Exposes the device UI mode type as a Flow of Int. Car-mode and desk-mode enter/exit broadcasts
 * from the callback flow factory act only as triggers, and each one causes
 * UiModeManager.currentModeType to be re-read. Broadcast contents are ignored.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.uimode

import android.app.UiModeManager
import app.flow.CallbackFlowFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class AndroidUiModeWrapper(
    val uiModeManager: UiModeManager,
    private val broadcastFlow: CallbackFlowFactory,
) : UiModeWrapper {

    override fun observeUiMode(): Flow<Int> {
        val flow = broadcastFlow.createFlow(
            UiModeManager.ACTION_ENTER_CAR_MODE,
            UiModeManager.ACTION_EXIT_CAR_MODE,
            UiModeManager.ACTION_ENTER_DESK_MODE,
            UiModeManager.ACTION_EXIT_DESK_MODE,
        )

        // Each mode broadcast re-reads the current mode type
        return flow.map {
            uiModeManager.currentModeType
        }.onStart {
            // This emits the mode once before any broadcast, so a collector learns the mode
            // immediately even if it never changes.
            emit(uiModeManager.currentModeType)
        }
    }
}
