package com.dratetec.mobilesdk.drareria.internal

import android.provider.Settings
import app.sensor.SdkInfoProvider

/** SdkInfoProvider's lazy device id (written from that caller): the Android id, "unknown" when there is none. */
internal class DeviceIdInitializer(
    private val sdkInfo: SdkInfoProvider,
) : () -> String {
    override fun invoke(): String =
        Settings.Secure.getString(sdkInfo.context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"
}
