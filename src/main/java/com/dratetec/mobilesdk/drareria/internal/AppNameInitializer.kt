package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SdkInfoProvider

/** SdkInfoProvider's lazy app name (written from that caller): the application's label. */
internal class AppNameInitializer(
    private val sdkInfo: SdkInfoProvider,
) : () -> String {
    override fun invoke(): String {
        val context = sdkInfo.context
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }
}
