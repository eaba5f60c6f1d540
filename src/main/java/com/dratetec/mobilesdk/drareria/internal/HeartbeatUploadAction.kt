/*
 * Under the repository's mutex, loads stored heartbeats and uploads them, or logs an error and
 * stops when none are stored.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import app.sensor.CompositeLogger
import app.sensor.HeartbeatUploader2

internal class HeartbeatUploadAction(
    private val repository: HeartbeatUploader2
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Holding the lock across load and upload keeps callers sharing this mutex from uploading
        // the same batch at once.
        repository.mutex.withLock {
            val heartbeats = repository.heartbeatRepository.loadHeartbeats()
            if (heartbeats.isEmpty()) {
                CompositeLogger.logError(
                    tag = scope.javaClass.simpleName,
                    message = "No heartbeats to upload.",
                    extra = emptyMap(),
                    null
                )
                // withLock is inline, so this return leaves invoke and the lock is still released.
                return
            }

            repository.uploadHeartbeats(heartbeats)
        }
    }
}
