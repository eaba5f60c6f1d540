package com.dratetec.mobilesdk.drareria.internal

import app.sensor.InitAwaitSensorRecorder

/**
 * Returns the states of the runner obtained through awaitRunner.
 */
internal class SourceCollectLambda(private val source: InitAwaitSensorRecorder) : suspend () -> Any {
    override suspend fun invoke(): Any = source.awaitRunner().states()
}
