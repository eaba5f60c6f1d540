/*
 * Lists the causes a wakeup report can name and maps each one to the short lowercase string
 * written into the diagnostic event's reason field.
 */
package com.talvario.mobilesdk.zentetra.internal.wakeup

internal enum class WakeupReason {
    UserActivityTransition,
    Geofence,
    Boot,
    BluetoothConnection,
    DataCleared,
    UsbConnection,
    /**
     * Fallback for any event type that has no reason of its own.
     */
    Other,
}

// Short name of the reason as reported in diagnostic events.
internal fun WakeupReason.toDiagnosticString(): String =
    when (this) {
        WakeupReason.UserActivityTransition -> "uat"
        WakeupReason.Geofence -> "geofence"
        WakeupReason.Boot -> "boot"
        WakeupReason.BluetoothConnection -> "bluetooth"
        WakeupReason.DataCleared -> "data_cleared"
        WakeupReason.UsbConnection -> "usb"
        WakeupReason.Other -> "other"
    }
