package com.dratetec.mobilesdk.drareria.internal.uploader.model

/** The device and SDK facts an upload chunk carries, as `UploadContextProvider` builds them. */
data class UploadContext(
    val sdkVersion: String,
    val sdkVersionName: String,
    val wifiEnabled: Int,
    val device: String,
    val make: String,
    val model: String,
    val os: String,
    // UploadChunkAssembler reads two more values (its userId and tokenReceivedTimestamp), which
    // UploadContextProvider does not set: null unless given.
    val userId: Any? = null,
    val tokenReceivedTimestamp: Any? = null,
)
