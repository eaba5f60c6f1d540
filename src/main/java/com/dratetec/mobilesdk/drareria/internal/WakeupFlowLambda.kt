/*
 * Combines the SDK configuration events with the wakeup manager's recording session and applies
 * the joint on/off value through a toggle.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ActivityTransitionManager
import app.sensor.SwitchableFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal class WakeupFlowLambda(
    private val controller: ActivityTransitionManager,
) {
    suspend fun invoke() {
        val configured = SwitchableFlow(controller.sdkConfiguration.events, 0)
        val recording = SwitchableFlow(controller.recordingManager.observeSession("WakeupActivityManager"), 1)
        // The result is true only while both are true. distinctUntilChanged drops repeated values,
        // and collectLatest cancels an unfinished toggle when the value flips.
        combine(configured, recording) { a, b -> a as Boolean && b as Boolean }.distinctUntilChanged().collectLatest { ToggleReference(controller)(it) }
    }
}
