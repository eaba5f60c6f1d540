/*
 * Collects the owner's recording state flow with a RecordingStateHandler given the current scope
 * and owner, suspending until collection ends.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.RecordingStateHandler
import app.sensor.SensorDataFlusher
import kotlinx.coroutines.CoroutineScope

internal class ValueCollectAction(private val owner: SensorDataFlusher) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.recordingStateManager.states().collect(RecordingStateHandler(scope, owner))
    }
}
