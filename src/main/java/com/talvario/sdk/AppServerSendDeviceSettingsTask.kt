package com.talvario.sdk

import com.google.gson.JsonElement
import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.types.DeviceSettingsRequest

/**
 * Posts the device settings (`/mobile/v3/update_device_settings`). Written from its caller,
 * Syncher, which reads isSuccess and the HTTP code.
 */
internal class AppServerSendDeviceSettingsTask(env: CoreEnv, request: DeviceSettingsRequest) :
    AppServerTask<DeviceSettingsRequest, JsonElement>(
        env.context,
        request,
        DeviceSettingsRequest::class.java,
        JsonElement::class.java,
        TAG,
    ) {
    override fun getPath(): String = "/mobile/v3/update_device_settings"

    override fun handleResult(response: JsonElement): NetworkResultStatus = NetworkResultStatus.SUCCESS

    companion object {
        private const val TAG = "AppServerSendDeviceSettingsTask"
    }
}
