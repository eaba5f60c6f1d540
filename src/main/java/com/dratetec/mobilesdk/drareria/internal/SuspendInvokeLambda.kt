/*
 * Suspending call that triggers the coordinator's uploader for all tick files.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.TickUploadCoordinator

internal class SuspendInvokeLambda(private val coordinator: TickUploadCoordinator) {
    operator suspend fun invoke() {
        coordinator.allTickFilesUploader.trigger()
    }
}
