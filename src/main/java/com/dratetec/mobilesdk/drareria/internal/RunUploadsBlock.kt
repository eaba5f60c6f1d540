package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorUploadTask
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Written from its caller, `SensorUploadTask.run`'s body on the engine's dispatcher: the sensor
 * data, then the heartbeats, then the tick files, in the order `UploadCoordinator.flush` uploads
 * the same three (assumed); an exception stops the later steps.
 */
internal class RunUploadsBlock(
    private val task: SensorUploadTask,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        task.uploader.flush()
        task.heartbeatUploader.execute()
        task.tickFileUploadFacade.onStart()
    }
}
