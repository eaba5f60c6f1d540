/*
 * Calls the downstream mapper's emit with null, suspending until that call returns.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.UploadChunkSizeMapper

internal class EmitFlowContinuation(
    private val downstream: UploadChunkSizeMapper
) {

    suspend fun run() = downstream.emit(null)

}
