package com.talvario.realtimealert.cvariant.alert.util

import android.media.AudioDeviceInfo
import android.media.AudioManager
import com.talvario.realtimealert.core.alert.AlertPlayer.AlertType

/**
 * The analytics category an alert's events are reported under.
 */
fun AlertType.getAlertAnalyticsCategory(): String = when (this) {
    AlertType.Sample -> "cmt_sample_alert"
    AlertType.HardBraking -> "cmt_hard_brake_alert"
    AlertType.Speeding -> "cmt_speeding_alert"
    AlertType.Acceleration -> "cmt_acceleration_alert"
}

/**
 * Where the alert is heard: a Bluetooth device, wired headphones, or the phone's speaker.
 */
fun AudioManager.getDevicePlaybackLabel(): String {
    val types = getDevices(AudioManager.GET_DEVICES_OUTPUTS).map { it.type }
    return when {
        types.any { it == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || it == AudioDeviceInfo.TYPE_BLUETOOTH_SCO } -> "bluetooth"
        types.any { it == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || it == AudioDeviceInfo.TYPE_WIRED_HEADSET || it == AudioDeviceInfo.TYPE_USB_HEADSET } -> "headphones"
        else -> "speaker"
    }
}
