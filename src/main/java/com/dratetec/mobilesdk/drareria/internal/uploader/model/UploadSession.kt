package com.dratetec.mobilesdk.drareria.internal.uploader.model

/**
 * The session one upload runs under (written from SensorDataUploader: the session's device and
 * driver ids and the install id). The upload goes under the device id, which UploadClient sends as
 * the request's device id.
 */
data class UploadSession(
    val deviceId: String,
    val driverId: String,
    val installId: String,
) {
    fun uploadKey(): String = deviceId
}
