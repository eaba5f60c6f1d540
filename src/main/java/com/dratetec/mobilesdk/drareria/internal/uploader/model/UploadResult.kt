package com.dratetec.mobilesdk.drareria.internal.uploader.model

/** How one upload call ended (written from its callers: `UploadExecutor`, `SensorDataUploader`). */
enum class UploadResult {
    SUCCESS,
    RETRY,
    FAILURE,
}
