package com.talvario.sdk

/**
 * Sends the device settings to the server through the syncher.
 */
internal interface SyncherAccessor {
    fun postDeviceSettings()
}
