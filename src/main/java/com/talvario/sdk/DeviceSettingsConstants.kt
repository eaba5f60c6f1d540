package com.talvario.sdk

/**
 * Defaults of the device settings Syncher reports (written from its caller).
 */
object DeviceSettingsConstants {
    /** Whether the phone counts as having a gyroscope before the sensor check stored it. */
    const val PREF_HAS_GYROSCOPE_DEFAULT = true
}
