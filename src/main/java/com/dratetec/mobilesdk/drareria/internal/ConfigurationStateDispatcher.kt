/*
 * Maps a RecordingState to one listener object and registers it with the owner's recording manager
 * on every call. For any state other than CONFIGURED or APPLYING, including NULL,
 * DefaultHeartbeatConfig is registered.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DefaultHeartbeatConfig
import app.sensor.DefaultScheduler
import app.sensor.DefaultSourceHolder
import app.sensor.IdleState
import app.sensor.RecordingStateHolder
import drareria.RoadsideService

internal class ConfigurationStateDispatcher(private val owner: RecordingStateHolder) {
    suspend operator fun invoke(it: RecordingState) {
        val listener = when (it) {
            // CONFIGURED and APPLYING pick by recording mode: Disabled gives IdleState, and
            // Enabled gives DefaultSourceHolder when its enabled flag is true and DefaultScheduler
            // otherwise.
            RecordingState.CONFIGURED,
            RecordingState.APPLYING -> when (val mode = owner.recordingMode) {
                is RoadsideService.Disabled -> IdleState.INSTANCE
                is RoadsideService.Enabled -> if (mode.enabled) {
                    DefaultSourceHolder.instance
                } else {
                    DefaultScheduler.INSTANCE
                }
            }


            RecordingState.NULL -> DefaultHeartbeatConfig.INSTANCE

            // The engine's run states (OFF ... START) share the enum but never reach this holder.
            else -> DefaultHeartbeatConfig.INSTANCE
        }
        owner.recordingManager.registerListener(listener)
    }
}
