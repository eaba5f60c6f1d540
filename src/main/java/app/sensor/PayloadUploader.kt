package app.sensor

import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadResult

/** Sends one encoded chunk (written from its callers: `UploadExecutor`, `SensorDataUploader`). */
interface PayloadUploader {
    suspend fun upload(payload: ByteArray, url: String): UploadResult?
}
