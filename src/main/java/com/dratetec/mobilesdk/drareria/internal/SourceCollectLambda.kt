/*
 * Calls the suspending awaitRunner on the recorder and returns the states flow of the runner it
 * yields.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.InitAwaitSensorRecorder
import drareria.PlaybackState
import kotlinx.coroutines.flow.Flow

internal class SourceCollectLambda(private val source: InitAwaitSensorRecorder) : suspend () -> Flow<PlaybackState> {
    override suspend fun invoke(): Flow<PlaybackState> = source.awaitRunner().states
}
