package com.talvario.sdk.internal.util

import android.content.Context
import android.provider.Settings

/** The phone's location-related settings the SDK checks before recording (written from its callers). */
class LocationEnv(private val context: Context) {
    val isAirplaneModeOn: Boolean
        get() = Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
}
