/*
 * Contract for asking that recording start, and for releasing that request.
 */
package com.talvario.sdk.internal.coordinate

internal interface RecordingCoordinator {
    suspend fun requestRecording(type: RecordingType)
    suspend fun endRecordingRequest(type: RecordingType)
}
