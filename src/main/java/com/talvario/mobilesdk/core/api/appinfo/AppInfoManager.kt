package com.talvario.mobilesdk.core.api.appinfo

/**
 * The device id and the install id; both are created on first use and then kept.
 */
interface AppInfoManager {

    suspend fun deviceId(): String

    suspend fun installId(): String

    suspend fun regenerateInstallId()
}
