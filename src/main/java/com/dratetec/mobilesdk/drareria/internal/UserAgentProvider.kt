package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SdkInfoProvider

internal class UserAgentProvider(
    private val sdkInfo: SdkInfoProvider,
) : () -> String {

    /**
     * Builds the user agent from the config name and the mobile API SDK version.
     */
    override fun invoke(): String {
        val sdkName = sdkInfo.getConfigName()
        // A missing entry gives "unknown". For example, config "x" with no entry builds
        // "x/android/cmt-sdk-vunknown".
        val sdkVersion = sdkInfo.drareRiaSdkVersions.metadata["mobile_api_sdk"] ?: "unknown"
        return "$sdkName/android/cmt-sdk-v$sdkVersion"
    }

}
