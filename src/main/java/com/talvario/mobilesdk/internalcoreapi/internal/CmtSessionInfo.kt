package com.talvario.mobilesdk.internalcoreapi.internal

/**
 * Common app session information
 */
data class CmtSessionInfo(
    val deviceId: String,
    val driverId: String
)
