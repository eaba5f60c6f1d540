/*
 * Posts the given DeviceSettingsRequest as JSON. The request is non-null, so AppServerTask always
 * chooses POST. The answer is parsed as an AppServerResponse.
 */
package com.talvario.sdk

import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.DeviceSettingsRequest

/**
 * Posts the device settings (`/mobile/v3/update_device_settings`, the call Syncher names).
 * Written from its caller, Syncher.
 */
internal class AppServerSendDeviceSettingsTask(env: CoreEnv, request: DeviceSettingsRequest) :
    AppServerTask<DeviceSettingsRequest, AppServerResponse>(
        env.context, request, DeviceSettingsRequest::class.java, AppServerResponse::class.java,
        "AppServerSendDeviceSettingsTask",
    ) {
    override fun getPath(): String = "/mobile/v3/update_device_settings"

    /**
     * Runs only after a 2xx answer has parsed, so every such answer counts as success without
     * looking at its content. Error codes are mapped earlier in makeRequest.
     */
    override fun handleResult(response: AppServerResponse): NetworkResultStatus = NetworkResultStatus.SUCCESS
}
