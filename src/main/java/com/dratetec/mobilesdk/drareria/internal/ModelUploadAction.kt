package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ModelSaver
import kotlinx.coroutines.CoroutineScope

/**
 * Reports a model save's outcome for the request's id to the SensorFlow wrapper (written from its
 * callers, `ModelSaver` and `ModelFileSaver`; that the report is the wrapper's
 * `setSensorEnabled(id, status)`, the one member taking an id and a flag, is assumed).
 */
internal class ModelUploadAction(
    private val repository: ModelSaver,
    private val requestId: Int,
    private val status: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        repository.sensorFlowWrapper.setSensorEnabled(requestId, status)
    }
}
