package com.talvario.sdk

/** Defaults of the device settings (written from Syncher; DeviceSettingsManager reads the same preference with false). */
object DeviceSettingsConstants {
    const val PREF_HAS_GYROSCOPE_DEFAULT = false
}
