package com.talvario.sdk

/**
 * Uploads the recorded tick files when a movement ends; onComplete says whether the upload must
 * be scheduled again.
 */
internal interface TickUploaderAccessor {
    fun onMovementEnd(reschedule: Boolean, uploadLogs: Boolean, onComplete: (Boolean) -> Unit)
}
