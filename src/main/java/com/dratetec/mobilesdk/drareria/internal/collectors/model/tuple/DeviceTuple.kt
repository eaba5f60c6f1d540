package com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple

/** The device description written in the config tuple. */
data class DeviceTuple(
    val manufacturer: String?,
    val model: String?,
    val brand: String?,
    val device: String?,
    val product: String?,
    val hardware: String?,
    val osVersion: String?,
    val sdkVersion: String?,
    val board: String?,
    val fingerprint: String?,
    val playServicesVersion: Any?,
)
